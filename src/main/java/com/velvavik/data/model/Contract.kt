/*
 * Nests the response shape of a site contract inside Contract.
 */
package com.velvavik.data.model

import com.velvavik.data.model.enums.ContractStatus
import com.velvavik.data.model.enums.ContractType

class Contract {
    /**
     * Status and type are enums; contractedAt stays an unparsed string.
     */
    data class Response(
        val siteServiceProductContractId: Int,
        val siteId: String,
        val status: ContractStatus,
        val type: ContractType,
        val contractedAt: String
    )
}
