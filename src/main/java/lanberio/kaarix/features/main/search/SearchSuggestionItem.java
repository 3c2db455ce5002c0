/*
 * Holds one search suggestion for the floating search view: its lowercased text, a selected flag,
 * three optional ids and a public filter. Only text and selected are written to and read from a
 * Parcel, so an item rebuilt through CREATOR has null ids and a null filter.
 */
package lanberio.kaarix.features.main.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import lanberio.kaarix.pojo.UsersInfoFilter;

public class SearchSuggestionItem implements SearchSuggestion {

	private String text;
	private boolean selected = false;

	private Integer firstId;
	private Integer secondId;
	private Integer thirdId;
	public UsersInfoFilter filter;

	public Integer getSecondId() {
		return secondId;
	}

	public Integer getThirdId() {
		return thirdId;
	}

	public Integer getFirstId() {
		return firstId;
	}

	public boolean isSelected() {
		return selected;
	}

	public SearchSuggestionItem(String suggestion, boolean selected, Integer firstId,
	                            Integer secondId, Integer thirdId) {
		// getBody returns lower case even when the caller passes mixed case. A null suggestion
		// throws NullPointerException here.
		this.text = suggestion.toLowerCase();
		this.selected = selected;
		this.firstId = firstId;
		this.secondId = secondId;
		this.thirdId = thirdId;
	}

	@Override
	public String getBody() {
		return text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		// selected is stored as 1 or 0 and read back as nonzero equals true. The read order in the
		// Parcel constructor must match this write order.
		dest.writeInt(selected ? 1 : 0);
	}

	public SearchSuggestionItem(Parcel in) {
		text = in.readString();
		selected = in.readInt() != 0;
	}

	public static final Parcelable.Creator<SearchSuggestionItem> CREATOR
			= new Parcelable.Creator<SearchSuggestionItem>() {
		@Override
		public SearchSuggestionItem createFromParcel(Parcel in) {
			return new SearchSuggestionItem(in);
		}

		@Override
		public SearchSuggestionItem[] newArray(int size) {
			return new SearchSuggestionItem[size];
		}
	};
}
