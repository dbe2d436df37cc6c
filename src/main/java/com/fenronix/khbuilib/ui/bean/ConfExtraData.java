/*
 * A bean whose field defaults stand in for values the answer omits. It is also passed between
 * screens as a Parcelable, so writeToParcel and CREATOR must handle the same fields in the same
 * order: the int first, then the string.
 */
package com.fenronix.khbuilib.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The room config fields the room reads (filled by Gson from the config answer): creator flag and meeting mode. */
public class ConfExtraData implements Parcelable {
    private int isCreateUser;
    /**
     * This default applies only when no value is given. A null written to the parcel comes back as
     * null, not as this default.
     */
    private String confMode = "freeCamera";

    public ConfExtraData() {
    }

    public int getIsCreateUser() { return isCreateUser; }
    public void setIsCreateUser(int isCreateUser) { this.isCreateUser = isCreateUser; }
    public String getConfMode() { return confMode; }
    public void setConfMode(String confMode) { this.confMode = confMode; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isCreateUser);
        dest.writeString(confMode);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ConfExtraData> CREATOR = new Creator<ConfExtraData>() {
        @Override
        public ConfExtraData createFromParcel(Parcel p) {
            ConfExtraData data = new ConfExtraData();
            // Fields are read back in the order writeToParcel wrote them; reordering only one side
            // would swap or corrupt both values.
            data.isCreateUser = p.readInt();
            data.confMode = p.readString();
            return data;
        }

        @Override
        public ConfExtraData[] newArray(int size) { return new ConfExtraData[size]; }
    };
}
