/*
 * An RxJava Function that maps an Apollo AppSettings response to an AppSettingsResult. It copies
 * each setting across and turns the nullable flags into plain booleans.
 */
package app.core

import app.core.data.graphql.model.AppSettingsResult
import com.apollographql.apollo.api.Response
import com.torlanix.graphql.api.AppSettingsQuery
import io.reactivex.functions.Function

/** Turns the AppSettings query reply into an AppSettingsResult; a reply without settings is an error. */
object AppSettingsCdnMapper : Function<Response<AppSettingsQuery.Data>, AppSettingsResult> {
    override fun apply(response: Response<AppSettingsQuery.Data>): AppSettingsResult {
        // Missing data or appSettings throws, with the GraphQL error messages joined. With no
        // error list, the message reads AppSettings: null.
        val settings = response.data?.appSettings
            ?: throw IllegalStateException("AppSettings: " + response.errors?.joinToString { it.message })
        return AppSettingsResult().apply {
            cdnDomain = settings.cdnDomain
            // == true makes a null flag false, as with each flag below.
            primaryShopFlag = settings.primaryShopFlag == true
            secondaryShopFlag = settings.secondaryShopFlag == true
            officialUrl = settings.officialUrl
            mobileDomain = settings.mobileDomain
            isFBFanPageWebView = settings.isFBFanPageWebView == true
            isAntiFraud = settings.isAntiFraud == true
        }
    }
}
