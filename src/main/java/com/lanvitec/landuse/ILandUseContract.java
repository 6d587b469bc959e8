/*
 * Pairs the view's success and failure callbacks for a land-use lookup with the presenter's
 * request method.
 */
package com.lanvitec.landuse;

public class ILandUseContract{
    public interface ILandUseView {
        void onLandUseSuccess(LandUseBean bean);
        void onLandUseFail();
    }

    interface ILandUsePresenter{
        void getLandUse(String city_name, String town_name, String section_id, String land_id);
    }
}
