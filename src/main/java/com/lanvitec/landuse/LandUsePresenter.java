/*
 * Forwards a land-use request to the REST repository and maps each callback result onto the view's
 * success or failure method.
 */
package com.lanvitec.landuse;

public class LandUsePresenter implements ILandUseContract.ILandUsePresenter {
    private ILandUseRepository landUseRepository = new LandUseRepositoryRest();
    private ILandUseContract.ILandUseView iLandUseView;
    public LandUsePresenter(ILandUseContract.ILandUseView iLandUseView){
        this.iLandUseView = iLandUseView;
    }

    @Override
    public void getLandUse(String city_name, String town_name, String section_id, String land_id) {
        landUseRepository.getLandUse(city_name, town_name, section_id, land_id, bean ->{
            // Null means the lookup failed; this runs on the repository's worker thread, not the
            // caller's.
            if(bean != null){
                iLandUseView.onLandUseSuccess(bean);
            }else{
                iLandUseView.onLandUseFail();
            }
        });
    }
}
