/*
 * Pairs the area screen's view, which receives a city and the pin cap, with the presenter that
 * loads both.
 */
package lanberio.kaarix.features.register.joblocation;

import lanberio.kaarix.pojo.City;
import lanberio.kaarix.utils.base.MvpView;

public class AreaSelectionContract {

	public interface View2 extends MvpView<Presenter> {
		void showCity(City city);
		void setMaxCount(int newProperty);
	}

	public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {
		void loadCityById(int cityId);

		void loadMaxCount();
	}

}
