/*
 * Describes, for Gson, per-operation rules for membership cards: each OperationSetting pairs an
 * operation type with a validation rule, its rule value, a hint text, a points transfer popup flag
 * and custom columns. The outer list and every OperationSetting field are nullable, so a missing
 * key can leave them null.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

data class MembershipCardOperationSettings(
    @SerializedName("Data")
    val data: List<OperationSetting>?
) {
    data class OperationSetting(
        @SerializedName("OperationType")
        val operationType: MembershipCardOperationType?,
        @SerializedName("RuleType")
        val ruleType: MembershipCardOperationValidateRule?,
        @SerializedName("RuleTypeValue")
        val ruleTypeValue: String?,
        @SerializedName("OperationHint")
        val operationHint: String?,
        @SerializedName("EnablePointsTransferPopup")
        val enablePointsTransferPopup: Boolean? = false,
        @SerializedName("CustomColumns")
        val customColumns: List<CustomColumn>?
    )

    /**
     * One labelled value attached to an operation; the JSON key DisplayPriority is read into
     * priority.
     */
    data class CustomColumn(
        @SerializedName("DisplayPriority")
        val priority: Int,
        @SerializedName("ColumnName")
        val columnName: String,
        @SerializedName("Value")
        val value: String
    )
}
