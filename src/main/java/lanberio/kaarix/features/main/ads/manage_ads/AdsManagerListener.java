/*
 * Callbacks for one ad's list actions: edit, status change with position, share, view, removal by
 * position.
 */
package lanberio.kaarix.features.main.ads.manage_ads;

import lanberio.kaarix.pojo.Ads;

public interface AdsManagerListener {

    void onEdit(Ads immidiate);

    void onStatusChanged(Ads immidiate, int currentPosition);

    void onShare(Ads immidiate);

    void onView(Ads immediate);

    void removeAt(int position);

}
