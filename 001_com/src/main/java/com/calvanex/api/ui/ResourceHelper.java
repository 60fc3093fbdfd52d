package com.calvanex.api.ui;

import android.content.Context;

/**
 * Finds the screens' resources by name in the app's package.
 */
public final class ResourceHelper
{
  private static int getId(Context paramContext, String paramString1, String paramString2)
  {
    return paramContext.getResources().getIdentifier(paramString1, paramString2, paramContext.getPackageName());
  }

  public static int getLayoutId(Context paramContext, String paramString)
  {
    return getId(paramContext, paramString, "layout");
  }

  public static int getViewId(Context paramContext, String paramString)
  {
    return getId(paramContext, paramString, "id");
  }

  public static int getDrawableId(Context paramContext, String paramString)
  {
    return getId(paramContext, paramString, "drawable");
  }

  public static int getStringId(Context paramContext, String paramString)
  {
    return getId(paramContext, paramString, "string");
  }
}
