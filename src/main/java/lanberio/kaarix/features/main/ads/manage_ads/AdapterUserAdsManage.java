/*
 * RecyclerView adapter for a list of ads. Each row shows a title, an active or inactive status,
 * the expertise text, and a button strip that appears only on the selected row. The list passed in
 * is kept by reference and changed in place: selectItem marks a single row as selected, and
 * setActiveByUser writes a new status and redraws that row. Clicks go to AdsManagerListener.
 * Toggling the status sends a copy of the ad and leaves the list item untouched until
 * setActiveByUser is called.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.RefreshView;

import lanberio.kaarix.pojo.Ads;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

public class AdapterUserAdsManage
    extends RecyclerView.Adapter<AdapterUserAdsManage.AdsViewHolder> {
  private AdsManagerListener listener;
  private List<Ads> adsList;

  public AdapterUserAdsManage(List<Ads> adsList,
      AdsManagerListener listener) {
    this.listener = listener;
    // A null list becomes an empty one, so getItemCount and the click handlers never see null.
    this.adsList = adsList != null ? adsList : new ArrayList<>();
  }

  @Override
  public AdsViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View currentView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.row_user_ads, parent, false);
    return new AdsViewHolder(currentView);
  }

  @Override
  public void onBindViewHolder(AdsViewHolder holder,
      int position) {
    holder.bind(adsList.get(position));
  }

  @Override
  public int getItemCount() {
    return adsList.size();
  }

  /**
   * With four ads and index 2, items 0, 1 and 3 get false and item 2 gets true. An index outside
   * the list clears every selection. The whole list is redrawn because the previously selected
   * position is not tracked.
   */
  public void selectItem(int index) {
    for (int i = 0; i<adsList.size(); i++) {
      adsList.get(i).isSelected = (i == index);
    }
    // If the redraw throws, for example when RecyclerView is notified during layout, the error is
    // printed and the redraw is skipped.
    try {
      AdapterUserAdsManage.this.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The redraw reruns bind for this row, which hides the spinner and re-registers the btnEnabled
   * listener that onClick removed.
   */
  public void setActiveByUser(boolean b,
      int position) {
    adsList.get(position).isActiveByUser = b;
    notifyItemChanged(position);
  }

  public class AdsViewHolder
      extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    @BindView(R.id.btnPeopleList) Button btnPeopleList;
    @BindView(R.id.btnEdit) Button btnEdit;
    @BindView(R.id.btnPreview) Button btnPreview;
    @BindView(R.id.btnEnabled) Button btnEnabled;
    @BindView(R.id.tvAdsTitle) TextView tvAdsTitle;
    @BindView(R.id.tvStatus) TextView tvStatus;
    @BindView(R.id.tvExperts) TextView tvExperts;
    @BindView(R.id.layoutBtn) View layoutBtn;
    @BindView(R.id.rootUserAds) View rootUserAds;
    @BindView(R.id.refreshView) RefreshView refreshView;

    /**
     * These listeners last for the holder's life. btnPeopleList and btnEnabled get theirs in bind,
     * which matters for btnEnabled because onClick clears its listener.
     */
    public AdsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      rootUserAds.setOnClickListener(this);
      btnEdit.setOnClickListener(this);
      btnPreview.setOnClickListener(this);
      tvExperts.setOnClickListener(this);
      itemView.setOnClickListener(this);
    }

    /**
     * Resets per-row state on every bind, since holders are reused. A null isActiveByUser counts
     * as inactive. The status text and color follow the status, and the button shows the other
     * label, meaning the state a tap would switch to.
     */
    public void bind(Ads data) {
      refreshView.setVisibility(View.INVISIBLE);
      btnPeopleList.setOnClickListener(this);
      btnEnabled.setOnClickListener(this);
      layoutBtn.setVisibility(data.isSelected ?
        View.VISIBLE :
        View.GONE);
      tvAdsTitle.setText(data.title);
      tvStatus.setText((data.isActiveByUser != null && data.isActiveByUser) ?
        "فعال" : "غیرفعال");
      tvStatus.setTextColor(Color.parseColor((data.isActiveByUser != null && data.isActiveByUser) ?
        "#28b565" :
        "#dc3134"));
      btnEnabled.setText((data.isActiveByUser != null && data.isActiveByUser) ?
        "غیرفعال" : "فعال");
      tvExperts.setText(data.getParsedExperts());
    }

    @Override
    public void onClick(View v) {
      // NO_POSITION means the row is being removed or is not laid out yet, so there is no list
      // item to act on.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      Ads data = adsList.get(getAdapterPosition());
      switch (v.getId()) {
        // A tap on the row, or on the expertise text below it, first asks the listener about this
        // position, then makes it the only selected row.
        case R.id.rootUserAds:
          if (listener != null) {
            listener.removeAt(getAdapterPosition());
          }
          selectItem(getAdapterPosition());
          break;
        case R.id.btnPeopleList:
          if (listener != null) {
            listener.onView(data);
          }
          break;
        case R.id.btnEdit:
          if (listener != null) {
            listener.onEdit(data);
            try {
              AdapterUserAdsManage.this.notifyItemChanged(getAdapterPosition());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        case R.id.btnPreview:
          if (listener != null) {
            listener.onShare(data);
          }
          break;
        case R.id.btnEnabled:
          // Further taps are blocked and the spinner stays visible until a later bind of this row
          // restores both.
          btnEnabled.setOnClickListener(null);
          refreshView.setVisibility(View.VISIBLE);
          // Copy the ad through a JSON round trip before toggling its state
          Gson gson = new Gson();
          String jsonData = gson.toJson(data);
          Ads newData = gson.fromJson(jsonData, Ads.class);
          // The copy asks for the opposite state: null or false becomes true, and true becomes
          // false. The list item itself is unchanged here.
          newData.isActiveByUser = !(data.isActiveByUser != null && data.isActiveByUser);
          if (listener != null) {
            listener.onStatusChanged(newData, getAdapterPosition());
          }
          break;
        case R.id.tvExperts:
          if (listener != null) {
            listener.removeAt(getAdapterPosition());
          }
          selectItem(getAdapterPosition());
          break;
      }
    }
  }
}
