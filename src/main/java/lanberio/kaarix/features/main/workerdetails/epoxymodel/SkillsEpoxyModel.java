package lanberio.kaarix.features.main.workerdetails.epoxymodel;

import android.support.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import lanberio.kaarix.pojo.JobUserGallery;
import lanberio.kaarix.pojo.JobUserSkills;

import java.util.List;

import job.hamgam.kaarix.R;

/**
 * Skills and licences row model.
 * Epoxy model for {@link SkillsModel} with mutation checks. Each
 * setter calls onMutation before writing its field and returns this for chaining.
 */
public class SkillsEpoxyModel
        extends SkillsModel
        implements GeneratedModel<SkillsModel.HeaderHolder> {

    @Override
    public EpoxyModel id(long id) {
        return setId(id);
    }

    @Override
    protected SkillsModel.HeaderHolder createNewHolder() {
        return new HeaderHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SkillsModel.HeaderHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(SkillsModel.HeaderHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public SkillsEpoxyModel setSkills(List<JobUserSkills> skills) {
        onMutation();
        this.skills = skills;
        return this;
    }

    public SkillsEpoxyModel setItemClickListener(SkillsAdapter.OnSkillClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public SkillsEpoxyModel setAlaisName(String aliasName) {
        onMutation();
        this.aliasName = aliasName;
        return this;
    }

    public SkillsEpoxyModel setUserLink(String userLink) {
        onMutation();
        this.userLink = userLink;
        return this;
    }

    public SkillsEpoxyModel setLicenses(List<JobUserGallery> galleries) {
        onMutation();
        this.galleries = galleries;
        return this;
    }

    public SkillsEpoxyModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.row_skills_rv_model;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SkillsEpoxyModel)) return false;
        if (!super.equals(o)) return false;

        SkillsEpoxyModel that = (SkillsEpoxyModel) o;

        if (skills != null ? !skills.equals(that.skills) : that.skills != null) {
            return false;
        }
        if (clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null) {
            return false;
        }
        if (aliasName != null ? !aliasName.equals(that.aliasName) : that.aliasName != null) {
            return false;
        }
        if (userLink != null ? !userLink.equals(that.userLink) : that.userLink != null) {
            return false;
        }
        if (galleries != null ? !galleries.equals(that.galleries) : that.galleries != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (skills != null ? skills.hashCode() : 0);
        result = 31 * result + (clickListener != null ? clickListener.hashCode() : 0);
        result = 31 * result + (aliasName != null ? aliasName.hashCode() : 0);
        result = 31 * result + (userLink != null ? userLink.hashCode() : 0);
        result = 31 * result + (galleries != null ? galleries.hashCode() : 0);
        return result;
    }
}
