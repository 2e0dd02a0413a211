/*
 * Holds one credential's id, name and display name. It builds instances from a JSON object or a
 * JSON array and writes them to a Parcel. The JSON paths read three required string keys, and the
 * Parcel path writes the same three fields in a fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CredentialInfo extends BaseParcelable {
    public static final Parcelable.Creator<CredentialInfo> CREATOR = new ParcelCreator((byte) 14);
    public final String credentialId;
    public final String name;
    public final String displayName;

    public CredentialInfo(String str, String str2, String str3) {
        super(0);
        this.credentialId = str;
        this.name = str2;
        this.displayName = str3;
    }

    /**
     * Each of the three keys must be present, or getString throws JSONException and no object is
     * built.
     */
    public static final CredentialInfo fromJson(JSONObject jSONObject) throws JSONException {
        return new CredentialInfo(jSONObject.getString("credentialId"), jSONObject.getString("name"), jSONObject.getString("displayName"));
    }

    /**
     * A null or empty array yields the shared CredentialInfoList.EMPTY rather than a new list.
     * Otherwise every element must be a JSON object with all three keys. The first bad element
     * throws JSONException, and no partial list is returned.
     */
    public static CredentialInfoList fromJsonArray(JSONArray jSONArray) throws JSONException {
        if (jSONArray != null && jSONArray.length() != 0) {
            IndexedIterator emptyIterator = ListConstants.EMPTY_ITERATOR;
            // Starts with room for four entries; the array is copied only when
            // ArrayGrowth.growCapacity returns more than the current length.
            Object[] objArr = new Object[4];
            int i = 0;
            int count = 0;
            while (i < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                CredentialInfo credentialInfo = new CredentialInfo(jSONObject.getString("credentialId"), jSONObject.getString("name"), jSONObject.getString("displayName"));
                int newCapacity = ArrayGrowth.growCapacity(objArr.length, count + 1);
                if (newCapacity > objArr.length || 0 != 0) {
                    objArr = Arrays.copyOf(objArr, newCapacity);
                }
                int nextCount = count + 1;
                objArr[count] = credentialInfo;
                i++;
                count = nextCount;
            }
            if (count == 0) {
                return CredentialInfoList.EMPTY;
            }
            // The backing array can be longer than count, for example four slots for three
            // credentials; the extra slots stay null, and count says how many entries are real.
            return new CredentialInfoList(count, objArr);
        }
        IndexedIterator emptyIterator = ListConstants.EMPTY_ITERATOR;
        return CredentialInfoList.EMPTY;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The three fields go in as ids 1, 2 and 3 between the two header calls, and the value
        // from beginObjectHeader is handed to endObjectHeader to close this object's block.
        int beginObjectHeader = HostNormalizer.beginObjectHeader(parcel, 20293);
        HostNormalizer.writeString(parcel, 1, this.credentialId);
        HostNormalizer.writeString(parcel, 2, this.name);
        HostNormalizer.writeString(parcel, 3, this.displayName);
        HostNormalizer.endObjectHeader(parcel, beginObjectHeader);
    }
}
