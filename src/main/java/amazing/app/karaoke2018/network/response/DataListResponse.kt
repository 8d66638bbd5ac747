/*
 * Generic wrapper for backend list responses whose items sit under a data field.
 */
package amazing.app.karaoke2018.network.response

data class DataListResponse<D>(var data: List<D>)
