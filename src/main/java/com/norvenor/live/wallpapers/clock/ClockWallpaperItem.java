/*
 * Describes one clock wallpaper: its type, image references for background, dial and hands, flags
 * for lock, numeric time and AM/PM, and sizes and dial insets. It travels between components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and items compare equal by id alone.
 */
package com.norvenor.live.wallpapers.clock;

import android.os.Parcel;
import android.os.Parcelable;

public class ClockWallpaperItem implements Parcelable {

    public int id;
    /**
     * Read by WallpaperClockManager.applyItem to choose the renderer: "common", "right_date",
     * "down_date" or "native".
     */
    public String type;
    public String preview;
    public String bg, clockDial, hourImg, minImg, secImg;
    public boolean hasLock;
    public boolean hasNumTime, withAMPM;
    public int clock_size, number_distance, font_size;
    public int clock_dial_bottom, clock_dial_left, clock_dial_top,clock_dial_right;
    /**
     * Not written to or read from the parcel, so an item rebuilt from a parcel has this field
     * null.
     */
    public ClockWallpaperPaths nativeClockPath;

    /**
     * Reads an int, seven strings, three boolean bytes and seven ints, matching writeToParcel.
     * Adding, removing or reordering a field in one method without the other shifts every later
     * read. A boolean is true only when its byte is 1.
     */
    public ClockWallpaperItem(Parcel in) {
        id = in.readInt();
        type = in.readString();
        preview = in.readString();
        bg = in.readString();
        clockDial = in.readString();
        hourImg = in.readString();
        minImg = in.readString();
        secImg = in.readString();
        hasLock = in.readByte() == 1;
        hasNumTime = in.readByte() == 1;
        withAMPM = in.readByte() == 1;
        clock_size = in.readInt();
        number_distance = in.readInt();
        font_size = in.readInt();
        clock_dial_bottom = in.readInt();
        clock_dial_left = in.readInt();
        clock_dial_top = in.readInt();
        clock_dial_right = in.readInt();
    }

    /**
     * Lets Android rebuild items and arrays of items from a parcel.
     */
    public static final Creator<ClockWallpaperItem> CREATOR = new Creator<ClockWallpaperItem>() {
        @Override
        public ClockWallpaperItem createFromParcel(Parcel in) {
            return new ClockWallpaperItem(in);
        }

        @Override
        public ClockWallpaperItem[] newArray(int size) {
            return new ClockWallpaperItem[size];
        }
    };

    /**
     * Equality uses id alone, and hashCode matches it.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact-class test means an item is never equal to an instance of a subclass.
        if (obj == null || obj.getClass() != ClockWallpaperItem.class) return false;
        ClockWallpaperItem other = (ClockWallpaperItem) obj;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        // The id itself serves as the hash, so equal items always hash alike.
        return id;
    }

    /**
     * The accessors below read and write the fields directly, without checks.
     */
    public int getClock_dial_bottom() {
        return clock_dial_bottom;
    }

    public int getClock_dial_left() {
        return clock_dial_left;
    }

    public int getClock_dial_top() {
        return clock_dial_top;
    }

    public int getClock_dial_right() {
        return clock_dial_right;
    }

    public void setClock_dial_bottom(int clock_dial_bottom) {
        this.clock_dial_bottom = clock_dial_bottom;
    }

    public void setClock_dial_left(int clock_dial_left) {
        this.clock_dial_left = clock_dial_left;
    }

    public void setClock_dial_right(int clock_dial_right) {
        this.clock_dial_right = clock_dial_right;
    }

    public void setClock_dial_top(int clock_dial_top) {
        this.clock_dial_top = clock_dial_top;
    }

    public ClockWallpaperPaths getNativeClockPath() {
        return nativeClockPath;
    }

    public void setNativeClockPath(ClockWallpaperPaths nativeClockPath) {
        this.nativeClockPath = nativeClockPath;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {

        this.bg = bg;
    }

    public String getClockDial() {
        return clockDial;
    }

    public void setClockDial(String clockDial) {
        this.clockDial = clockDial;
    }

    public String getHourImg() {
        return hourImg;
    }

    public void setHourImg(String hourImg) {
        this.hourImg = hourImg;
    }

    public String getMinImg() {
        return minImg;
    }

    public void setMinImg(String minImg) {
        this.minImg = minImg;
    }

    public String getSecImg() {
        return secImg;
    }

    public void setSecImg(String secImg) {
        this.secImg = secImg;
    }

    public boolean isHasLock() {
        return hasLock;
    }

    public void setHasLock(boolean hasLock) {
        this.hasLock = hasLock;
    }

    public boolean isHasNumTime() {
        return hasNumTime;
    }

    public void setHasNumTime(boolean hasNumTime) {
        this.hasNumTime = hasNumTime;
    }

    public boolean isWithAMPM() {
        return withAMPM;
    }

    public void setWithAMPM(boolean withAMPM) {
        this.withAMPM = withAMPM;
    }

    public int getClock_size() {
        return clock_size;
    }

    public void setClock_size(int clock_size) {
        this.clock_size = clock_size;
    }

    public int getNumber_distance() {
        return number_distance;
    }

    public void setNumber_distance(int number_distance) {
        this.number_distance = number_distance;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing the id changes equality and hashCode, so an item already held in a hash-based set,
     * or used as a map key, should keep its id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The dial insets go out as bottom, left, top, right, after clock_size, number_distance
        // and font_size.
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(preview);
        dest.writeString(bg);
        dest.writeString(clockDial);
        dest.writeString(hourImg);
        dest.writeString(minImg);
        dest.writeString(secImg);
        // Each boolean becomes one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (hasLock ? 1 : 0));
        dest.writeByte((byte) (hasNumTime ? 1 : 0));
        dest.writeByte((byte) (withAMPM ? 1 : 0));
        dest.writeInt(clock_size);
        dest.writeInt(number_distance);
        dest.writeInt(font_size);
        dest.writeInt(clock_dial_bottom);
        dest.writeInt(clock_dial_left);
        dest.writeInt(clock_dial_top);
        dest.writeInt(clock_dial_right);
    }
}
