package com.evsanix.netprovider;

import android.content.Context;

public final class DialogDismissTask
{
  public HttpJsonClient callback;
  public LocationListenerAdapter layout = new LocationListenerAdapter(this);
  com.baidu.location.e locationClient = null;
  
  public DialogDismissTask(Context paramContext)
  {
    this.locationClient = new com.baidu.location.e(paramContext);
    this.locationClient.b(this.layout);
    com.baidu.location.k localk = new com.baidu.location.k();
    localk.a();
    localk.a("bd09ll");
    localk.e();
    localk.b("all");
    localk.b();
    localk.c();
    localk.d();
    localk.f();
    this.locationClient.a(localk);
    if (this.locationClient != null) {
      this.locationClient.b();
    }
  }
}
