/*
 * Binds UsersInfo records from the EndlessAdapter's items list to rows of a RecyclerView, one
 * UsersInfoViewHolder per row. Binding fills the row's name, tag, discount, suggestion count,
 * favorite or note icon, avatar, skills, cities, rating and badges, and registers the holder as
 * the record's progress listener so the row's progress frame follows that record. Clicks and long
 * clicks resolve the holder's current adapter position and hand the record to listeners set on the
 * adapter, with the search query passed on clicks. updateFavorite edits a record in place and asks
 * for its row to be rebound.
 */
package lanberio.kaarix.features.main.worker;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import lanberio.kaarix.KaarixApplication;
import lanberio.kaarix.interactors.cache.CacheDbManager;
import lanberio.kaarix.pojo.City;
import lanberio.kaarix.pojo.UserSkillExpertises;
import lanberio.kaarix.pojo.UsersInfo;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;
import lanberio.kaarix.utils.customview.ProgressiveFrameLayout;
import lanberio.kaarix.utils.endless.EndlessAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

public class UsersInfoAdapter extends EndlessAdapter<UsersInfo> {

    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    /**
     * With no long-click listener, onLongClick returns false and the event is not consumed.
     */
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Passed to the click listener with every tap; it starts as an empty string.
     */
    private String searchQuery = "";
    @Inject
    CacheDbManager interactor;

    public UsersInfoAdapter(@NonNull Context context, @NonNull ArrayList<UsersInfo> users) {
        super(context, users);
        KaarixApplication.getAppComponent().injectUsersInfoAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Positions at or past the end are ignored, e.g. with 5 items position 5 returns at once;
     * notifyItemChanged then rebinds the row so bind redraws the note icon from the two flags.
     */
    public void updateFavorite(int position, boolean isFavorite, boolean hasNote) {
        if (items.size() <= position) {
            return;
        }
        items.get(position).isHaveFavoriteNote = hasNote;
        items.get(position).isFavorite = isFavorite;
        notifyItemChanged(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's root parameters are resolved.
        View v = LayoutInflater.from(context).inflate(R.layout.row_usersinfo, parent, false);
        return new UsersInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        UsersInfoViewHolder viewHolder = (UsersInfoViewHolder) holder;
        UsersInfo user = items.get(position);
        viewHolder.bind(user);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views, reacts to its taps, and listens for progress updates of the records
     * it has bound.
     */
    public class UsersInfoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,
            View.OnLongClickListener,
            UsersInfo.OnProgressChangedListener {

        private TextView nameView;
        private TextView skillView;
        private TextView cityView;
        private TextView suggestionView;
        private TextView discountView;
        private TextView beginnerView;
        private ImageView noteView;
        private ImageView specialView;
        private ImageView certificateView;
        private ImageView authenticationView;
        private CircleImageView photoView;
        private RatingBar ratingBar;
        private ProgressiveFrameLayout progressLayout;
        /**
         * Filled by injectWorkerItem in the constructor, before bind can load an avatar.
         */
        @Inject
        Picasso picasso;

        public UsersInfoViewHolder(View itemView) {
            super(itemView);

            KaarixApplication.getAppComponent().injectWorkerItem(this);
            nameView = itemView.findViewById(R.id.tvName);
            skillView = itemView.findViewById(R.id.tvSkill);
            cityView = itemView.findViewById(R.id.tvCityZone);
            suggestionView = itemView.findViewById(R.id.tvSuggestion);
            discountView = itemView.findViewById(R.id.tvDiscount);
            beginnerView = itemView.findViewById(R.id.tvBeginner);
            noteView = itemView.findViewById(R.id.imgNote);
            specialView = itemView.findViewById(R.id.imgSpecial);
            certificateView = itemView.findViewById(R.id.imgCertificate);
            authenticationView = itemView.findViewById(R.id.imgAuthentication);
            photoView = itemView.findViewById(R.id.imgPhoto);
            ratingBar = itemView.findViewById(R.id.ratingBarAll);
            progressLayout = itemView.findViewById(R.id.root);

            // Taps are taken on the whole row, but long presses only on the progress frame found
            // by R.id.root.
            itemView.setOnClickListener(this);
            progressLayout.setOnLongClickListener(this);
        }

        public void bind(UsersInfo user) {
            // Holders are recycled, so an older record may still point at a holder now showing
            // another record; onProgressChanged guards against that by comparing ids.
            user.setOnProgressChangedListener(this);
            progressLayout.setProgress(user.getResumeProgress());
            discountView.setBackground(AppCompatResources.getDrawable(context, R.drawable.ic_discount));
            suggestionView.setBackground(AppCompatResources.getDrawable(context, R.drawable.ic_suggestion_tag));

            // The tag shows for beginners or top-list users; INVISIBLE, unlike GONE, keeps its
            // space in the layout.
            if ((user.isBeginner != null && user.isBeginner)
                    || (user.isTopList != null && user.isTopList)) {
                beginnerView.setVisibility(View.VISIBLE);
            } else {
                beginnerView.setVisibility(View.INVISIBLE);
            }
            // From tabs, the first tag text is set for beginners and every other user gets an
            // empty tag. Otherwise beginners not on the top list get the first tag and everyone
            // else gets the second.
            if (user.requestFromTabs && user.isBeginner != null && user.isBeginner)
                beginnerView.setText("#کـارآمـوز");
            else if (user.requestFromTabs)
                beginnerView.setText("");
            else {
                // Example: a beginner who is also on the top list gets the second tag; a beginner
                // whose isTopList is null or false gets the first.
                beginnerView.setText(((user.isBeginner != null && user.isBeginner) && (user.isTopList == null || !user.isTopList))
                        ? "#کـارآمـوز" : "#پیشـنهاد");
            }

            nameView.setText(user.aliasName);

            if (user.discount != null && user.discount > 0) {
                // A discount of 15 becomes the converted number 15 followed by "%", and only the
                // last character, the percent sign, is drawn at 1.2 times the size.
                SpannableString str = new SpannableString(AppUtils.toPersianNumber(user.discount.intValue()) + "%");
                str.setSpan(new RelativeSizeSpan(1.2f), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                discountView.setText(str);
                discountView.setVisibility(View.VISIBLE);
            } else {
                discountView.setVisibility(View.GONE);
            }


            if (user.suggestionCount != null && user.suggestionCount > 0) {
                suggestionView.setVisibility(View.VISIBLE);
                // Integer division picks the unit: 850 shows as 850, 12,500 gives 12 and shows
                // 12K, and 2,500,000 gives 2500, past 999, so it shows 2500 / 1000 = 2M.
                long suggestionCount = user.suggestionCount / 1000;
                if (suggestionCount < 1) {
                    suggestionView.setText(AppUtils.toPersianDigits(String.valueOf(user.suggestionCount)));
                } else if (suggestionCount <= 999) {
                    suggestionView.setText(AppUtils.toPersianDigits(String.valueOf(suggestionCount) + "K"));
                } else {
                    suggestionView.setText(AppUtils.toPersianDigits(String.valueOf(suggestionCount / 1000) + "M"));
                }
            } else {
                suggestionView.setVisibility(View.INVISIBLE);
            }

            // Favorites with a note show the note icon, favorites without one show the favorite
            // icon, both tinted with the same color; anyone else hides the icon with GONE.
            if (user.isFavorite && user.isHaveFavoriteNote) {
                noteView.setImageResource(R.drawable.ic_note2);
                com.arlib.floatingsearchview.util.Util.setIconColor(noteView, Color.parseColor("#f5d220"));
                noteView.setVisibility(View.VISIBLE);
            } else if (user.isFavorite && !user.isHaveFavoriteNote) {
                noteView.setImageResource(R.drawable.ic_favorite_off);
                com.arlib.floatingsearchview.util.Util.setIconColor(noteView, Color.parseColor("#f5d220"));
                noteView.setVisibility(View.VISIBLE);
            } else {
                noteView.setVisibility(View.GONE);
            }

            Logger.info("AdapterUsersInfo", "avatarUrl: " + user.avatarUrl);

            // The avatar is scaled and center-cropped to 256 by 256 pixels, with the account image
            // shown until loading finishes.
            picasso.load(user.avatarUrl)
                    .resize(256, 256)
                    .centerCrop()
                    .placeholder(R.drawable.img_account)
                    .into(photoView);

            Logger.info("adapterUserInfo", "useForListFave" + user.useForListFave);
            // Favorite-list records take skills and cities from userSkillExpertises; all others
            // take skills from jobUserExpertisesNew and cities only from jobUserActivityRangesNew
            // below.
            if (user.useForListFave) {

                if (user.userSkillExpertises != null && user.userSkillExpertises.size() > 0) {
                    ArrayList<UserSkillExpertises> jobUserExpertises = user.userSkillExpertises;
                    StringBuilder resultTitle = new StringBuilder();
                    int size = jobUserExpertises.size();
                    if (jobUserExpertises != null) {
                        int count = 0;
                        int plus = 0;
                        // maxCount is the total number of expertise titles across all skills; the
                        // loop stops once count reaches that total or 8, whichever is smaller.
                        int maxCount = 0;
                        for (int i = 0; i < jobUserExpertises.size(); i++) {
                            ArrayList<UserSkillExpertises.JobUserExpertises> juExpertises = jobUserExpertises.get(i).jobUserExpertises;
                            maxCount += juExpertises.size();
                        }
                        // Titles are taken round-robin: expertise number plus from each skill in
                        // turn, wrapping to the first skill with plus raised by one. Example:
                        // skill A with a1 and a2 and skill B with b1 give a1, b1, then a2, where
                        // count reaches 3 and the text becomes a1-b1-a2.
                        for (int i = 0; i < size; i++) {
                            ArrayList<UserSkillExpertises.JobUserExpertises> juExpertises = jobUserExpertises.get(i).jobUserExpertises;
                            if (juExpertises.size() > plus) {
                                resultTitle.append(juExpertises.get(plus).title + "-");
                                count++;
                            }
                            // With no titles at all, maxCount is 0 and the loop breaks on its
                            // first pass with nothing appended.
                            if (count == Math.min(maxCount, 8))
                                break;

                            // after the last skill, start again at the first one with the next expertise
                            if (i + 1 >= size) {
                                Logger.info("adapterUserinfo", "plus" + (i + 1));
                                i = -1;
                                plus++;
                            }

                        }
                        // Strips the trailing dash; when nothing was appended, setText is skipped.
                        if (resultTitle.length() > 1)
                            skillView.setText(resultTitle.toString().substring(0, resultTitle.length() - 1));
                    }
                } else {
                    // A favorite-list record with no skills is flagged userDisableAllJobs here,
                    // during binding, and shows the empty-expertise text.
                    user.userDisableAllJobs =true;
                    skillView.setText(R.string.adapter_user_info_expert_empty);
                }

                // City titles from every skill's activity ranges are gathered in a HashSet, which
                // drops duplicates but gives no fixed order to the joined text.
                HashSet<String> cities = new HashSet<>();
                StringBuilder cityTitle = new StringBuilder();
                if (user.userSkillExpertises != null) {
                    for (int i = 0; i < user.userSkillExpertises.size(); i++) {
                        if (user.userSkillExpertises.get(i).jobUserActivityRangeJson != null) {
                            for (int z = 0; z < user.userSkillExpertises.get(i).jobUserActivityRangeJson.size(); z++) {
                                cities.add(user.userSkillExpertises.get(i).jobUserActivityRangeJson.get(z).cityTitle);
                            }
                        }
                    }
                }
                Iterator<String> listCities = cities.iterator();
                while (listCities.hasNext()) {
                    String s = listCities.next();
                    cityTitle.append(s + "-");
                }
                cityView.setVisibility(View.VISIBLE);
                cityView.setText("");
                // A join without its trailing dash of 20 or more characters is cut to its first 18
                // characters plus "..". With no cities the view is made visible with empty text.
                if (cityTitle.length() >= 2) {
                    if (cityTitle.substring(0, cityTitle.length() - 1).length() >= 20) {
                        cityView.setText(cityTitle.substring(0, 18) + "..");
                    } else cityView.setText(cityTitle.substring(0, cityTitle.length() - 1));
                }
                // citiesName gets the set's own toString form, bracketed and comma-separated,
                // while the block below stores the dash-joined text instead.
                user.citiesName = cities.toString();
            } else {
                // Non-favorite records start with empty city text; only the
                // jobUserActivityRangesNew block below can fill it.
                cityView.setText("");
                if (user.jobUserExpertisesNew != null && user.jobUserExpertisesNew.size() != 0) {
                    ArrayList<City.JobUserExpertises> jobUserExpertises = user.jobUserExpertisesNew;
                    StringBuilder resultTitle = new StringBuilder();
                    int size = jobUserExpertises.size();
                    if (jobUserExpertises != null) {
                        int count = 0;
                        int plus = 0;
                        int maxCount = 0;
                        for (int i = 0; i < jobUserExpertises.size(); i++) {
                            ArrayList<String> juExpertises = jobUserExpertises.get(i).expertTitle;
                            maxCount += juExpertises.size();
                        }
                        // Same round-robin as the favorite branch, but over plain title strings in
                        // expertTitle, capped at 8.
                        for (int i = 0; i < size; i++) {
                            ArrayList<String> juExpertises = jobUserExpertises.get(i).expertTitle;
                            if (juExpertises.size() > plus) {
                                resultTitle.append(juExpertises.get(plus) + "-");
                                count++;
                            }
                            if (count == Math.min(maxCount, 8))
                                break;

                            // after the last skill, start again at the first one with the next expertise
                            if (i + 1 >= size) {
                                Logger.info("adapterUserinfo", "plus" + (i + 1));
                                i = -1;
                                plus++;
                            }

                        }
                        if (resultTitle.length() > 1)
                            skillView.setText(resultTitle.toString().substring(0, resultTitle.length() - 1));
                    }
                } else {
                    // Unlike the favorite branch, userDisableAllJobs is left unchanged here.
                    skillView.setText(R.string.adapter_user_info_expert_empty);
                }
            }

            // Runs after either branch, so when this list is present its join replaces the city
            // text and citiesName set above, provided the join is at least two characters.
            if (user.jobUserActivityRangesNew != null) {
                HashSet<String> cities = new HashSet<>();
                StringBuilder cityTitle = new StringBuilder();
                for (int i = 0; i < user.jobUserActivityRangesNew.size(); i++) {
                    cities.add(user.jobUserActivityRangesNew.get(i).cityTitle);
                }
                Iterator<String> listCities = cities.iterator();
                while (listCities.hasNext()) {
                    String s = listCities.next();
                    cityTitle.append(s + "-");
                }
                cityView.setVisibility(View.VISIBLE);
                if (cityTitle.length() >= 2) {
                    if (cityTitle.substring(0, cityTitle.length() - 1).length() >= 20) {
                        cityView.setText(cityTitle.substring(0, 18) + "..");
                    } else cityView.setText(cityTitle.substring(0, cityTitle.length() - 1));
                }
                // Stored with its trailing dash, e.g. "a-b-" for cities a and b.
                user.citiesName = cityTitle.toString();
            }


            ratingBar.setRating(user.rate);
            // A null isSpecial hides the badge the same way as false.
            if (user.isSpecial != null) {
                specialView.setVisibility(user.isSpecial ? View.VISIBLE : View.INVISIBLE);
            } else {
                specialView.setVisibility(View.INVISIBLE);
            }
            // Certificates use GONE, freeing the space, while the special and authentication
            // badges use INVISIBLE and keep theirs.
            certificateView.setVisibility(user.certificateCount != null && user.certificateCount > 0 ? View.VISIBLE : View.GONE);
            authenticationView.setVisibility(user.isAuthentication != null && user.isAuthentication ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the row has no current adapter position, for example
            // after its item was removed, and such taps are dropped.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(getAdapterPosition(), items.get(getAdapterPosition()), searchQuery);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The listener's answer decides whether the long press is consumed.
                return itemLongClickListener.onItemLongClick(items.get(getAdapterPosition()));
            }
            return false;
        }

        @Override
        public void onProgressChanged(String userId, int progress) {
            int position = getAdapterPosition();
            // Updates only when the row still shows the record with this id, since a recycled
            // holder can still be registered with older records.
            if (position != RecyclerView.NO_POSITION && userId.equals(items.get(position).id)) {
                progressLayout.setProgress(progress);
            }
        }
    }

    /**
     * Receives the row position, its record and the adapter's search query.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, UsersInfo user, String searchQuery);
    }

    /**
     * Returns true to consume the long press.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(UsersInfo user);
    }
}
