/*
 * Carries a Parcelable through a parcel without the reader needing its class when the parcel is
 * read. On the sending side it wraps a live object and writes that object's own data. On the
 * receiving side the constructor copies the whole parcel and its read position. get later rebuilds
 * the object through the target class's CREATOR, found by reflection, and caches it.
 */
package com.dream.call.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CallParcelable implements Parcelable {
    public static final Parcelable.Creator<CallParcelable> CREATOR
            = new Parcelable.Creator<CallParcelable>() {
        public CallParcelable createFromParcel(Parcel source) {
            return new CallParcelable(source);
        }

        public CallParcelable[] newArray(int size) {
            return new CallParcelable[size];
        }
    };
    
    
	/**
	 * Set by the wrapping constructor, or by get once a rebuild succeeds.
	 */
	private Parcelable realParcelable;
	private int parcelDataPosition = 0;
	private byte[] parcelData;
	
	
	public CallParcelable(Parcelable data) {
		this.realParcelable = data;
	}

	@SuppressWarnings("unchecked")
	public <T extends Parcelable> T get(Class<T> clazz) {
		
		// Only an exact class match counts; a subclass instance falls through to a rebuild.
		if(realParcelable != null && realParcelable.getClass() == clazz)
			return (T)realParcelable;
		
		// rebuild the wrapped object from the raw parcel data via the class's CREATOR
		if(parcelData != null && parcelDataPosition >= 0 && clazz != null) {
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(parcelData, 0, parcelData.length);
			parcel.setDataPosition(parcelDataPosition);
			try {
				// getField finds only a public CREATOR field; if there is none, the error is
				// printed and get returns null.
				Field f = clazz.getField("CREATOR");
				Object creator = f.get(null);
				if(creator != null) {
					Method method = creator.getClass().getMethod("createFromParcel", Parcel.class);
					Object result = method.invoke(creator, parcel);
					if(result != null && result.getClass() == clazz) {
						realParcelable = (Parcelable)result;
						return (T)realParcelable;
					}
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			parcel.recycle();
		}
		
		return null;
	}

	@Override
	public int describeContents() {
		return (realParcelable != null) ? realParcelable.describeContents() : 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// With nothing wrapped, nothing is written.
		if(realParcelable != null) {
			realParcelable.writeToParcel(dest, flags);
		}
	}
	
	/**
	 * Keeps the full parcel bytes and the current position, then sets the position back to where
	 * it was.
	 */
	public CallParcelable(Parcel in) {
		parcelDataPosition = in.dataPosition();
		parcelData = in.marshall();
		in.setDataPosition(parcelDataPosition);
	}
}
