/*
 * Reads a StateData back from a Parcel as active, sequence and level, matching the write order in
 * StateData.writeToParcel.
 */
package com.jalromex.btcontroller;

import android.os.Parcel;
import android.os.Parcelable;

final class StateDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      StateData stateData = new StateData();
      stateData.active = parcel.readInt();
      stateData.sequence = parcel.readInt();
      stateData.level = parcel.readInt();
      return stateData;
   }

   @Override
   public final Object[] newArray(int size) {
      return new StateData[size];
   }
}
