/*
 * Supplies an APIService by calling createCorService each time it is invoked.
 */
package co.alvivik.expertinsightsaccess.api

internal object ApiCorServiceFactory : () -> APIService {
    override fun invoke(): APIService = APIService.createCorService()
}
