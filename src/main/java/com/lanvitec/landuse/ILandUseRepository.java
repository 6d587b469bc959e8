/*
 * Declares an asynchronous land-use lookup that hands its result, possibly null, to a callback.
 */
package com.lanvitec.landuse;

public interface ILandUseRepository {
    void getLandUse(String city_name, String town_name, String section_id, String land_id, DataCallback dataCallback);

    interface DataCallback{
        void onDataCallback(LandUseBean bean);
    }
}
