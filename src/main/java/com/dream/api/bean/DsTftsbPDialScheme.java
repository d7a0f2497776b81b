/*
 * Holds a dial-scheme record of 36 public fields so it can cross process boundaries as a
 * Parcelable. Every int field starts at -1 and every String at "", so an instance built with the
 * no-argument constructor and never filled reads as all -1 and empty. writeToParcel lays the
 * fields out as 28 ints, then 7 strings, then one final int, and the private Parcel constructor
 * reads them back in exactly that sequence; CREATOR links the two. Any field added, removed or
 * reordered must be changed in both places, or each later value lands in the wrong field.
 */
package com.dream.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DsTftsbPDialScheme implements Parcelable{
	/**visit ISSI*/
	public int ISSI = -1;
	/**visit PABX*/
	public int PABX = -1;
	/**visit PSTN*/
	public int PSTN = -1;
	/**visit FullRUN*/
	public int FullRUN = -1;
	/**visit ShortRUN*/
	public int ShortRUN = -1;
	/**visit SNA*/
	public int SNA = -1;
	/**visit FSSN*/
	public int FSSN = -1;
	/**ISSI  Prefix*/
	public int ISSIPrefix = -1;
	/**PABX  Prefix*/
	public int PABXPrefix = -1;
	/**PSTN  Prefix*/
	public int PSTNPrefix = -1;
	/**Full Len  Prefix*/
	public int FullRUNPrefix = -1;
	/**Short Len  Prefix*/
	public int ShortRUNPrefix = -1;
	/**SNA  Prefix*/
	public int SNAPrefix = -1;
	/**FSSN  Prefix*/
	public int FSSNPrefix = -1;
	/**ISSI MinLen */ 
	public int ISSIMinLength = -1;
	/**ISSI MaxLen  */
	public int ISSIMaxLength = -1;
	/**PABX MinLen  */
	public int PABXMinLength = -1;
	/**PABX MaxLen  */
	public int PABXMaxLength = -1;
	/**PSTN MinLen  */ 
	public int PSTNMinLength = -1;
	/**PSTN MaxLen   */ 
	public int PSTNMaxLength = -1;
	/**Full MinLen*/
	public int FullRUNMinLength = -1;
	/**Full MaxLen*/
	public int FullRUNMaxLength = -1;
	/**Short MinLen*/
	public int ShortRUNMinLength = -1;
	/**Short MaxLen*/
	public int ShortRUNMaxLength = -1;
	/**SNA MinLen*/
	public int SNAMinLength = -1;
	/**SNA MaxLen*/
	public int SNAMaxLength = -1;
	/**FSSN MinLen*/
	public int FSSNMinLength = -1;
	/**FSSN MaxLen*/
	public int FSSNMaxLength = -1;
	/**ISSI Prefix */
	public String ISSIPrefixString ="";
	/**PABX Prefix */
	public String PABXPrefixString ="";
	/**PSTN Prefix */ 
	public String PSTNPrefixString ="";
	/**Full Len Prefix */ 
	public String FullRUNPrefixString ="";
	/**ShortRUN Len Prefix*/ 
	public String ShortRUNPrefixString ="";
	/**SNA Prefix*/ 
	public String SNAPrefixString ="";
	/**FSSN   Prefix*/
	public String FSSNPrefixString ="";
	/**FSSN Base Address*/
	public int FSSNBaseAddress = -1;

	/**
	 * Lists every field by name in the same sequence as the parcel layout: the 28 int fields, then
	 * the 7 prefix strings, then FSSNBaseAddress.
	 */
	public String toString() {
		return "DsTftsbPDialScheme [ISSI=" + ISSI + ", PABX=" + PABX
				+ ", PSTN=" + PSTN + ", FullRUN=" + FullRUN
				+ ", ShortRUN=" + ShortRUN + ", SNA=" + SNA + ", FSSN="
				+ FSSN + ", ISSIPrefix=" + ISSIPrefix + ", PABXPrefix="
				+ PABXPrefix + ", PSTNPrefix=" + PSTNPrefix
				+ ", FullRUNPrefix=" + FullRUNPrefix
				+ ", ShortRUNPrefix=" + ShortRUNPrefix + ", SNAPrefix="
				+ SNAPrefix + ", FSSNPrefix=" + FSSNPrefix
				+ ", ISSIMinLength=" + ISSIMinLength + ", ISSIMaxLength="
				+ ISSIMaxLength + ", PABXMinLength=" + PABXMinLength
				+ ", PABXMaxLength=" + PABXMaxLength + ", PSTNMinLength="
				+ PSTNMinLength + ", PSTNMaxLength=" + PSTNMaxLength
				+ ", FullRUNMinLength="
				+ FullRUNMinLength + ", FullRUNMaxLength="
				+ FullRUNMaxLength + ", ShortRUNMinLength="
				+ ShortRUNMinLength + ", ShortRUNMaxLength="
				+ ShortRUNMaxLength + ", SNAMinLength=" + SNAMinLength
				+ ", SNAMaxLength=" + SNAMaxLength + ", FSSNMinLength="
				+ FSSNMinLength
				+ ", FSSNMaxLength=" + FSSNMaxLength
				+ ", ISSIPrefixString=" + ISSIPrefixString
				+ ", PABXPrefixString=" + PABXPrefixString
				+ ", PSTNPrefixString=" + PSTNPrefixString
				+ ", FullRUNPrefixString=" + FullRUNPrefixString
				+ ", ShortRUNPrefixString="
				+ ShortRUNPrefixString + ", SNAPrefixString="
				+ SNAPrefixString + ", FSSNPrefixString="
				+ FSSNPrefixString + ", FSSNBaseAddress=" + FSSNBaseAddress
				+ "]";
	}

	/**
	 * Leaves every field at its declared default, -1 or "", for the caller to fill in one field at
	 * a time.
	 */
	public DsTftsbPDialScheme() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The first block holds 7 ints, one per number kind, in the order ISSI, PABX, PSTN,
		// FullRUN, ShortRUN, SNA, FSSN; the prefix and length blocks that follow use the same kind
		// order.
		parcel.writeInt(ISSI);
		parcel.writeInt(PABX);
		parcel.writeInt(PSTN);
		parcel.writeInt(FullRUN);
		parcel.writeInt(ShortRUN);
		parcel.writeInt(SNA);
		parcel.writeInt(FSSN);
		parcel.writeInt(ISSIPrefix);
		parcel.writeInt(PABXPrefix);
		parcel.writeInt(PSTNPrefix);
		parcel.writeInt(FullRUNPrefix);
		parcel.writeInt(ShortRUNPrefix);
		parcel.writeInt(SNAPrefix);
		parcel.writeInt(FSSNPrefix);
		// Min and max lengths are written in pairs for each kind, min before max, giving 14 ints;
		// the reader expects the same pairing.
		parcel.writeInt(ISSIMinLength);
		parcel.writeInt(ISSIMaxLength);
		parcel.writeInt(PABXMinLength);
		parcel.writeInt(PABXMaxLength);
		parcel.writeInt(PSTNMinLength);
		parcel.writeInt(PSTNMaxLength);
		parcel.writeInt(FullRUNMinLength);
		parcel.writeInt(FullRUNMaxLength);
		parcel.writeInt(ShortRUNMinLength);
		parcel.writeInt(ShortRUNMaxLength);
		parcel.writeInt(SNAMinLength);
		parcel.writeInt(SNAMaxLength);
		parcel.writeInt(FSSNMinLength);
		parcel.writeInt(FSSNMaxLength);
		// Strings come only after all 28 ints; a null string written here reads back as null
		// rather than "".
		parcel.writeString(ISSIPrefixString);
		parcel.writeString(PABXPrefixString);
		parcel.writeString(PSTNPrefixString);
		parcel.writeString(FullRUNPrefixString);
		parcel.writeString(ShortRUNPrefixString);
		parcel.writeString(SNAPrefixString);
		parcel.writeString(FSSNPrefixString);
		// FSSNBaseAddress is written last even though it is an int, so it sits after the strings
		// in the parcel.
		parcel.writeInt(FSSNBaseAddress);
	}
	
	/**
	 * Required by Parcelable: createFromParcel delegates to the private constructor, and newArray
	 * returns an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<DsTftsbPDialScheme> CREATOR = new Creator<DsTftsbPDialScheme>() {

		@Override
		public DsTftsbPDialScheme createFromParcel(Parcel parcel) {
			return new DsTftsbPDialScheme(parcel);
		}

		@Override
		public DsTftsbPDialScheme[] newArray(int size) {
			return new DsTftsbPDialScheme[size];
		}
	};	
	
	/**
	 * Reads the fields back in the order writeToParcel wrote them: ints 1 to 28, then 7 strings,
	 * then FSSNBaseAddress. For example, the 15th int read becomes ISSIMinLength because it was
	 * the 15th int written.
	 */
	private DsTftsbPDialScheme(Parcel parcel){
		ISSI=parcel.readInt();
		PABX=parcel.readInt();
		PSTN=parcel.readInt();
		FullRUN=parcel.readInt();
		ShortRUN=parcel.readInt();
		SNA=parcel.readInt();
		FSSN=parcel.readInt();
		ISSIPrefix=parcel.readInt();
		PABXPrefix=parcel.readInt();
		PSTNPrefix=parcel.readInt();
		FullRUNPrefix=parcel.readInt();
		ShortRUNPrefix=parcel.readInt();
		SNAPrefix=parcel.readInt();
		FSSNPrefix=parcel.readInt();
		ISSIMinLength=parcel.readInt();
		ISSIMaxLength=parcel.readInt();
		PABXMinLength=parcel.readInt();
		PABXMaxLength=parcel.readInt();
		PSTNMinLength=parcel.readInt();
		PSTNMaxLength=parcel.readInt();
		FullRUNMinLength=parcel.readInt();
		FullRUNMaxLength=parcel.readInt();
		ShortRUNMinLength=parcel.readInt();
		ShortRUNMaxLength=parcel.readInt();
		SNAMinLength=parcel.readInt();
		SNAMaxLength=parcel.readInt();
		FSSNMinLength=parcel.readInt();
		FSSNMaxLength=parcel.readInt();
		// Overwrites the "" defaults with whatever was parcelled, including null.
		ISSIPrefixString=parcel.readString();
		PABXPrefixString=parcel.readString();
		PSTNPrefixString=parcel.readString();
		FullRUNPrefixString=parcel.readString();
		ShortRUNPrefixString=parcel.readString();
		SNAPrefixString=parcel.readString();
		FSSNPrefixString=parcel.readString();
		FSSNBaseAddress=parcel.readInt();
	}
}
