/*
 * Lists a worker's skills. Each row shows the skill title, the years of experience, a dash-joined
 * line of expertises and a horizontal strip of portfolio images. Tapping a row goes to the
 * optional OnSkillClickListener. Tapping a portfolio image opens ZoomActivity with that image, its
 * position and the row's whole portfolio list, plus the alias name and user link held on the
 * adapter. Holders keep a reference to the adapter, so those two values and the listener are read
 * at click time and may be set after binding.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanberio.kaarix.features.main.workerdetails.ZoomActivity;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.utils.AppUtils;
import lanberio.kaarix.utils.Logger;

import java.text.MessageFormat;
import java.util.List;

import job.hamgam.kaarix.R;

public class SkillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. The item count and the clicks read it live.
     */
    private List<JobUserSkills> skills;
    /**
     * Every holder uses this context for strings and for starting ZoomActivity, instead of the
     * context of its own row view.
     */
    private Context context;
    private OnSkillClickListener listener;
    private String aliasName;
    private String userLink;

    public SkillsAdapter(Context context, List<JobUserSkills> skills) {
        this.skills = skills;
        this.context = context;
    }

    public void setListener(OnSkillClickListener listener) {
        this.listener = listener;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_adapter_jobuserskills, viewGroup, false);
        return new SkillsAdapter.SkillViewHolder(context, view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        JobUserSkills skill = skills.get(i);
        ((SkillsAdapter.SkillViewHolder)viewHolder).bind(skill);
    }

    /** getItemCount: define item count
     *
     * @return count
     */
    @Override
    public int getItemCount() {
        return this.skills.size();
    }

    public static class SkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private SkillsAdapter adapter;
        public TextView titleView;
        public TextView expertisesView;
        public TextView workExperienceView;
        public TextView portfolioTitleView;
        private RecyclerView portfoliosView;
        public Context context;

        public SkillViewHolder(Context context, View view, SkillsAdapter adapter)
        {
            super(view);
            this.adapter = adapter;
            this.context = context;
            titleView = view.findViewById(R.id.tvTitleSkill);
            expertisesView = view.findViewById(R.id.tvExperties);
            workExperienceView = view.findViewById(R.id.tvWorkExperience);
            portfoliosView = view.findViewById(R.id.rvPortfolios);
            portfolioTitleView = view.findViewById(R.id.tvTitlePortfolio);
            // Only the layoutJob child gets the click handler, so taps elsewhere in the row do not
            // reach the skill listener.
            view.findViewById(R.id.layoutJob).setOnClickListener(this);
        }

        public void bind(JobUserSkills item)
        {
            // Marks each portfolio image as portfolio so that JobUserGalleryAdapter picks the
            // portfolio placeholder. This writes into the skill's own gallery objects.
            for (JobUserGallery userGallery: item.jobUserPortfolios
            ) {
                userGallery.title = "portfolio";
            }
            // Visibility is set again here because a recycled holder may have been hidden by the
            // empty branch below.
            if (item.jobUserPortfolios.size() > 0){
                portfolioTitleView.setText(context.getString(R.string.worker_detail_portfolio_title));
                portfoliosView.setVisibility(View.VISIBLE);
                JobUserGalleryAdapter galleryAdapter = new JobUserGalleryAdapter(item.jobUserPortfolios);
                portfoliosView.setAdapter(galleryAdapter);
                portfoliosView.setHasFixedSize(false);
                portfoliosView.setNestedScrollingEnabled(false);
                // Horizontal layout with reverseLayout set to true, so the first image sits at the
                // right end.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                portfoliosView.setLayoutManager(layoutManager);
                galleryAdapter.setListener((pos, userGallery) -> {
                    // The portfolio list is wrapped in a JobUserSkills so that ZoomActivity
                    // receives the full list as ITEM_LIST. JobUserGallery and JobUserSkills must
                    // be types that putExtra accepts, which means Parcelable or Serializable.
                    JobUserSkills jobUserSkills = new JobUserSkills();
                    jobUserSkills.jobUserPortfolios = item.jobUserPortfolios;
                    Intent intent = new Intent(context, ZoomActivity.class);
                    intent.putExtra("ITEM", userGallery);
                    intent.putExtra("POSITION", pos);
                    intent.putExtra("ITEM_LIST", jobUserSkills);
                    intent.putExtra("PLACE_HOLDER", "portfolio");
                    // ZoomActivity must read these same keys, spelled exactly as here.
                    intent.putExtra("ALAIS_NAME",adapter.aliasName);
                    intent.putExtra("USER_LINK", adapter.userLink);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
            } else {
                // With no portfolios, the title becomes the portfolio title, a space and the
                // does-not-have string, and the strip is removed from the layout.
                portfolioTitleView.setText(MessageFormat.format("{0} {1}",
                        context.getString(R.string.worker_detail_portfolio_title),
                context.getString(R.string.general_text_does_not_have)));
                portfoliosView.setVisibility(View.GONE);
            }
            titleView.setText(item.title);
            SpannableString spannableText = new SpannableString(AppUtils.toPersianDigits("( " + item.workExperience + " سال سابقه کار )"));
            // The black span covers indices 1 up to, but not including, 4 of the converted text.
            // These are the characters right after the opening parenthesis, where the year count
            // begins.
            spannableText.setSpan(new ForegroundColorSpan(Color.BLACK), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new RelativeSizeSpan(1f), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            workExperienceView.setText(spannableText);
            Logger.info("AdapterJobUserSkills", "titleType" + item.title);

            // Builds "A - B - " and then cuts the last three characters, so expertises A and B
            // give "A - B". With no expertises, the view's text is cleared.
            StringBuilder expertiesTextBuilder = new StringBuilder();
            // Cleared first so that a recycled row with no expertises does not keep the previous
            // skill's text.
            expertisesView.setText("");
            for (int i = 0; i < item.jobUserExpertises.size(); i++) {
                expertiesTextBuilder.append(MessageFormat.format("{0} - ", item.jobUserExpertises.get(i).title));
            }
            // drop the trailing " - " separator
            if (expertiesTextBuilder.length() > 0 && expertiesTextBuilder.charAt(expertiesTextBuilder.length()-2) == '-'){
                // For "A - " of length 4, charAt(2) is the dash, and substring(0, 1) leaves "A".
                StringBuilder resultExpertiesBuilder = new StringBuilder(expertiesTextBuilder.substring(0, expertiesTextBuilder.length()-3));
                expertisesView.setText(resultExpertiesBuilder.toString());
            }

        }

        @Override
        public void onClick(View view) {
            // The id check matches the single view registered in the constructor.
            if (view.getId() == R.id.layoutJob) {
                if (adapter.listener != null) {
                    // The position comes from the holder at tap time and indexes the adapter's
                    // skills list directly.
                    adapter.listener.onSkillClick(getAdapterPosition(), adapter.skills.get(getAdapterPosition()));
                }
            }
        }
    }

    public interface OnSkillClickListener {
        void onSkillClick(int position, JobUserSkills item);
    }
}
