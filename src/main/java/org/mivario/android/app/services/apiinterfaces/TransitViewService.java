/*
 * Declares one Retrofit GET that passes the routes string through as a query. Its absolute path
 * replaces any path in the base URL.
 */
package org.mivario.android.app.services.apiinterfaces;

import org.mivario.android.app.services.apiinterfaces.model.TransitViewModelResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TransitViewService {

    @GET("/prod/transitviewall")
    Call<TransitViewModelResponse> getTransitViewResults(@Query("routes") String routes);
}
