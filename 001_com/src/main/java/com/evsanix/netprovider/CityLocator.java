package com.evsanix.netprovider;

import android.content.Context;

public final class CityLocator
{
  public LocationCallback callback;
  public CityLocationListener listener = new CityLocationListener(this);
  com.baidu.location.e locationClient = null;
  
  public CityLocator(Context paramContext)
  {
    this.locationClient = new com.baidu.location.e(paramContext);
    this.locationClient.b(this.listener);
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
