package com.evsanix.netprovider;

final class CityLocationListener
  implements com.baidu.location.c
{
  final CityLocator locator;
  
  CityLocationListener(CityLocator locator)
  {
    this.locator = locator;
  }
  
  @Override
  public final void a(com.baidu.location.a paramA)
  {
    if ((paramA == null) || (paramA.e() != 161)) {
      return;
    }
    String[] arrayOfString = { paramA.a(), String.valueOf(paramA.b()), String.valueOf(paramA.c()), paramA.b.a, paramA.b.b, paramA.b.c, paramA.b.g };
    if (this.locator.callback != null) {
      this.locator.callback.onLocation(arrayOfString);
    }
    if (this.locator.locationClient != null) {
      this.locator.locationClient.c();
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
