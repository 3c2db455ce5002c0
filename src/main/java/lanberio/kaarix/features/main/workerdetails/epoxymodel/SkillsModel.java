/*
 * Epoxy model for a worker's skills section. From skills it builds a vertical SkillsAdapter list,
 * passing down the click listener, alias name and user link. From galleries it builds a horizontal
 * strip of license images. Tapping a license opens ZoomActivity with the same extras the skill
 * portfolios use, marked with the license placeholder. Both skills and galleries must be non-null
 * when the model is bound.
 */
package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import lanberio.kaarix.features.main.workerdetails.ZoomActivity;
import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;
import lanberio.kaarix.utils.base.ButterKnifeEpoxyModel;

import java.util.List;

import job.hamgam.kaarix.R;

@EpoxyModelClass(layout = R.layout.row_skills_rv_model)
public abstract class SkillsModel extends EpoxyModelWithHolder<SkillsModel.HeaderHolder> {

    @EpoxyAttribute
    List<JobUserSkills> skills;

    @EpoxyAttribute
    SkillsAdapter.OnSkillClickListener clickListener;

    @EpoxyAttribute
    String aliasName;

    @EpoxyAttribute
    String userLink;

    /**
     * Images for the license strip. These are separate from the per-skill portfolios held inside
     * skills.
     */
    @EpoxyAttribute
    List<JobUserGallery> galleries;

    @Override
    public void unbind(HeaderHolder holder) {

    }

    @Override
    public void bind(HeaderHolder holder) {
        // A fresh adapter is made on each bind, taking its context from the RecyclerView itself.
        SkillsAdapter adapter = new SkillsAdapter(holder.rvSkills.getContext(), skills);
        adapter.setUserLink(userLink);
        adapter.setAliasName(aliasName);
        adapter.setListener(clickListener);
        holder.rvSkills.setLayoutManager(new LinearLayoutManager(holder.rvSkills.getContext()));
        holder.rvSkills.setNestedScrollingEnabled(false);
        holder.rvSkills.setAdapter(adapter);

        // An empty list replaces the license title with a fixed text and removes the strip from
        // the layout.
        if (galleries.size() > 0){
            JobUserGalleryAdapter galleryAdapter = new JobUserGalleryAdapter(galleries);
            holder.rvLicenses.setAdapter(galleryAdapter);
            // Tells RecyclerView that the strip's size does not depend on its contents.
            holder.rvLicenses.setHasFixedSize(true);
            holder.rvLicenses.setNestedScrollingEnabled(false);
            // Reverse horizontal layout puts the first license at the right end.
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.rvLicenses.getContext(), LinearLayoutManager.HORIZONTAL, true);
            holder.rvLicenses.setLayoutManager(layoutManager);
            // The placeholder in each thumbnail still follows the gallery's own title. Only the
            // PLACE_HOLDER extra is fixed to license here.
            galleryAdapter.setListener((pos, userGallery) -> {
                JobUserSkills jobUserSkills = new JobUserSkills();
                // The licenses travel in the jobUserPortfolios field, so ZoomActivity gets the
                // list in the same shape as for portfolios.
                jobUserSkills.jobUserPortfolios = galleries;
                Intent intent = new Intent(holder.rvLicenses.getContext(), ZoomActivity.class);
                intent.putExtra("ITEM", userGallery);
                intent.putExtra("POSITION", pos);
                intent.putExtra("ITEM_LIST", jobUserSkills);
                intent.putExtra("PLACE_HOLDER", "license");
                intent.putExtra("ALAIS_NAME",aliasName);
                intent.putExtra("USER_LINK", userLink);
                // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even if that
                // context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.rvLicenses.getContext().startActivity(intent);
            });
        } else {
            holder.tvTitleLicenses.setText("گـواهینـامه و تایـیدیـه های مـن : نـدارد");
            holder.rvLicenses.setVisibility(View.GONE);
        }

    }

    static class HeaderHolder extends ButterKnifeEpoxyModel {
        @BindView(R.id.rvSkills)
        RecyclerView rvSkills;
        @BindView(R.id.tvTitleLicenses)
        TextView tvTitleLicenses;
        @BindView(R.id.rvLicenses)
        RecyclerView rvLicenses;
    }
}
