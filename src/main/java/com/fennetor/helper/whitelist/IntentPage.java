/*
 * Parcelable holder that pairs an Intent with a list position, plus an optional title, url and
 * string extras, so it can travel in a Bundle or an Intent. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them: intent, position, title, url, extras,
 * enabled.
 */
package com.fennetor.helper.whitelist;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IntentPage implements Parcelable {

    protected Intent intent;
    public int position;
    private String title;
    private String url;
    /**
     * Starts empty, and setExtras replaces the list reference. A null list written to a parcel
     * reads back as null.
     */
    private ArrayList<String> extras = new ArrayList<>();
    /**
     * Has no accessor; it only round-trips through the parcel as one byte.
     */
    private boolean enabled = true;

    public IntentPage(Intent intent, int position) {
        this.intent = intent;
        this.position = position;
    }

    protected IntentPage(Parcel in) {
        // The Intent's class loader is passed so the nested Parcelable can be rebuilt.
        intent = in.readParcelable(Intent.class.getClassLoader());
        position = in.readInt();
        title = in.readString();
        url = in.readString();
        extras = in.createStringArrayList();
        // Any nonzero byte reads back as true, matching the 1 or 0 written in writeToParcel.
        enabled = in.readByte() != 0;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<String> getExtras() {
        return extras;
    }

    public void setExtras(ArrayList<String> extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeStringList(extras);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public static final Creator<IntentPage> CREATOR = new Creator<IntentPage>() {
        @Override
        public IntentPage createFromParcel(Parcel in) {
            return new IntentPage(in);
        }

        @Override
        public IntentPage[] newArray(int size) {
            return new IntentPage[size];
        }
    };
}
