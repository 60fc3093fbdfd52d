package com.evsanix.netprovider;

final class CityLocationListener
  implements com.baidu.location.c
{
  final CityLocator helper;
  
  CityLocationListener(CityLocator animations)
  {
    this.helper = animations;
  }
  
  @Override
  public final void a(com.baidu.location.a paramA)
  {
    if ((paramA == null) || (paramA.e() != 161)) {
      return;
    }
    String[] arrayOfString = { paramA.a(), String.valueOf(paramA.b()), String.valueOf(paramA.c()), paramA.b.a, paramA.b.b, paramA.b.c, paramA.b.g };
    if (this.helper.callback != null) {
      this.helper.callback.onLocation(arrayOfString);
    }
    if (this.helper.locationClient != null) {
      this.helper.locationClient.c();
    }
  }
  
  @Override
  public final void b(com.baidu.location.a paramA)
  {
    if (paramA != null) {
      paramA.e();
    }
  }
}
