/*
 * Describes one update entry read from JSON: an id that selects an UpdateType, plus a title, a
 * necessary flag, a link and a version number. Each setter returns this so calls can be chained,
 * and getType maps the id through UpdateType.getById.
 */
package lanberio.kaarix.pojo;

import com.google.gson.annotations.SerializedName;

public class UpdateDataBody {
    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("NecessaryStatus")
    private boolean necessary;
    @SerializedName("LinkUpdate")
    private String link;
    @SerializedName("Version")
    private int version;

    public int getId() {
        return id;
    }

    public UpdateDataBody setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UpdateDataBody setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public UpdateDataBody setNecessary(boolean necessary) {
        this.necessary = necessary;
        return this;
    }

    public String getLink() {
        return link;
    }

    public UpdateDataBody setLink(String link) {
        this.link = link;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public UpdateDataBody setVersion(int version){
        this.version =  version;
        return this;
    }

    public UpdateType getType(){
        // Uses the id field, not the version; for example, id 9 gives DIRECT_UPDATE.
        return UpdateType.getById(id);
    }

    /**
     * The ids have gaps, so values such as 6 or 10 belong to no constant.
     */
    public enum UpdateType{
        UNKNOWN(0),
        APP(1),
        CITIES(2),
        JOBS(3),
        TOOLBAR(4),
        SLIDESHOW(5),
        DIRECT_UPDATE (9),
        FORBIDDEN(11),
        FORBIDDEN_ADS(14),
        ;
        private int id;

        UpdateType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
        public static UpdateType getById(int id){
            // Returns the constant with that id, or UNKNOWN if none matches; an id of 0 also gives
            // UNKNOWN, through UNKNOWN's own id.
            for (UpdateType uT: UpdateType.values())
                if (uT.getId()==id)
                    return uT;
            return UNKNOWN;
        }
    }
}
