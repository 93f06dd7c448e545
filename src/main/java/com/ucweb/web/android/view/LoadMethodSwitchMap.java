package com.ucweb.web.android.view;

import com.ucweb.web.LoadType;

// Maps LoadType ordinals to switch case labels.
final class LoadMethodSwitchMap
{
  /**
   * Indexed by LoadType ordinal. Entries 1..4 are case labels, and an unmapped ordinal stays 0.
   */
  static final int[] $SwitchMap$com$ucweb$web$LoadMethod;
  
  static
  {
    $SwitchMap$com$ucweb$web$LoadMethod = new int[LoadType.values().length];
    // Each NoSuchFieldError is caught, so a missing constant leaves its slot at 0 instead of
    // failing class initialisation.
    try
    {
      $SwitchMap$com$ucweb$web$LoadMethod[LoadType.LoadUrl.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError1) {}
    try
    {
      $SwitchMap$com$ucweb$web$LoadMethod[LoadType.LoadUrlWithHeaders.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError2) {}
    try
    {
      $SwitchMap$com$ucweb$web$LoadMethod[LoadType.LoadData.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError3) {}
    try
    {
      $SwitchMap$com$ucweb$web$LoadMethod[LoadType.LoadDataWithBaseUrl.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError4) {}
  }
}
