/*
 * Runs two staff board queries that map the reply straight into app models, IxroRixResponse and
 * IxroRixDetailViewModel.UiState, instead of generated data classes. Both take the shop id from
 * AppConfig when the variables are used, read nested objects through ResponseFields built on the
 * fly by the small helpers, and share readWorks() for lists of works. Their Data classes return a
 * marshaller that writes no fields.
 */
package com.torlanix.graphql.api

import app.core.base.config.AppConfig
import app.core.data.staffboard.StaffBoardSingleItem
import app.data.ixrorix.model.FilterOptions
import app.data.ixrorix.model.IxroRixFilter
import app.data.ixrorix.model.IxroRixResponse
import app.data.ixrorix.model.PagingInfo
import app.ixrorix.detail.IxroRixDetailViewModel
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.data.model.cms.model.data.CmsIxroRixItem
import com.torlanix.graphql.api.type.PagingInput
import com.torlanix.graphql.api.type.WorkFilterInput

/**
 * Each helper builds a fresh optional field whose response key equals its field name, so a missing
 * value reads as null.
 */
private fun obj(name: String) = ResponseField.forObject(name, name, null, true, null)
private fun list(name: String) = ResponseField.forList(name, name, null, true, null)
private fun str(name: String) = ResponseField.forString(name, name, null, true, null)
private fun int(name: String) = ResponseField.forInt(name, name, null, true, null)
/**
 * Writes no fields; both Data classes return it.
 */
private val NO_MARSHALLER = ResponseFieldMarshaller { }

/**
 * workId and primaryId must be present, since a null one throws a NullPointerException from !!,
 * while staffName may be null. A null list gives an empty list and null entries are dropped, so
 * [w1, null] yields [w1].
 */
private fun readWorks(reader: ResponseReader, field: ResponseField): List<CmsIxroRixItem> =
    reader.readList(field) { item ->
        item.readObject { work ->
            CmsIxroRixItem(work.readString(str("workId"))!!, work.readString(str("primaryId"))!!, work.readString(str("staffName")))
        }
    }.orEmpty().filterNotNull()

/** A page of the staff board's works under the filters; with [withFilterOptions] also the filter options. */
class StaffBoardListQuery(
    private val paging: PagingInput,
    private val filters: List<WorkFilterInput?>,
    withFilterOptions: Boolean
) : PlainQuery<StaffBoardListQuery.Data>(DOCUMENT, if (withFilterOptions) "StaffBoardListAndFilter" else "StaffBoardList") {

    // valueMap() holds only shopId, while the marshaller also writes paging and the filter list.
    // Both read AppConfig.shopId when they are called, not when the query is built.
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mapOf("shopId" to AppConfig.shopId)

        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", AppConfig.shopId)
            writer.writeObject("paging", paging.marshaller())
            // Each filter is written as an object in order, and a null filter is written as a null
            // object.
            writer.writeList("filters") { list -> filters.forEach { list.writeObject(it?.marshaller()) } }
        }
    }

    override fun variables(): Operation.Variables = variables

    // paging becomes PagingInfo(nextPage, total). filterOptions becomes FilterOptions only when
    // the list is present, with null options and null values dropped: an option whose values are
    // ["S", null] keeps ["S"], and a missing list gives null.
    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(obj("staffBoard")) { board ->
            IxroRixResponse(
                board.readObject(obj("paging")) { PagingInfo(it.readInt(int("nextPage")), it.readInt(int("total"))) },
                readWorks(board, list("works")),
                board.readList(list("filterOptions")) { item ->
                    item.readObject { IxroRixFilter(it.readString(str("id")), it.readList(list("values")) { v -> v.readString() }?.filterNotNull(), it.readString(str("type"))) }
                }?.let { FilterOptions(it.filterNotNull()) }
            )
        })
    }

    class Data(val staffBoard: IxroRixResponse?) : Operation.Data {
        override fun marshaller() = NO_MARSHALLER
    }

    companion object {
        /**
         * Both operation names share this document. Its own query name is StaffBoardList and it
         * always selects filterOptions, so withFilterOptions changes only the name given to
         * PlainQuery, not the text or the operation id.
         */
        const val DOCUMENT = """
            query StaffBoardList(${'$'}shopId: Int!, ${'$'}paging: PagingInput!, ${'$'}filters: [WorkFilterInput]) {
              staffBoard(shopId: ${'$'}shopId, paging: ${'$'}paging, filters: ${'$'}filters) {
                paging { nextPage total }
                works { workId primaryId staffName }
                filterOptions { id values type }
              }
            }
        """
    }
}

/** A work of the staff board: who wears it, the related works and the products it is made of. */
class StaffBoardDetailQuery(private val workId: String, private val primaryId: String) :
    PlainQuery<StaffBoardDetailQuery.Data>(DOCUMENT, "StaffBoardDetail") {

    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mapOf("shopId" to AppConfig.shopId, "workId" to workId, "primaryId" to primaryId)

        // As in the list query, the shop id is read from AppConfig each time the variables are
        // marshalled or mapped.
        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", AppConfig.shopId)
            writer.writeString("workId", workId)
            writer.writeString("primaryId", primaryId)
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * staffInfo stays null when absent, and related works go through readWorks(). Each single item
     * needs productId and title, and a null one throws from !!, while a missing singleItems list
     * gives an empty list.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject(obj("staffBoardDetail")) { detail ->
            IxroRixDetailViewModel.UiState(
                detail.readObject(obj("staffInfo")) {
                    IxroRixDetailViewModel.StaffInfo(it.readString(str("image")), it.readString(str("brandName")),
                        it.readString(str("staffHeight")), it.readString(str("staffName")))
                },
                readWorks(detail, list("relatedWorks")),
                detail.readList(list("singleItems")) { item ->
                    item.readObject { StaffBoardSingleItem(it.readInt(int("productId"))!!, it.readString(str("title"))!!) }
                }.orEmpty().filterNotNull()
            )
        })
    }

    class Data(val staffBoardDetail: IxroRixDetailViewModel.UiState?) : Operation.Data {
        override fun marshaller() = NO_MARSHALLER
    }

    companion object {
        const val DOCUMENT = """
            query StaffBoardDetail(${'$'}shopId: Int!, ${'$'}workId: String!, ${'$'}primaryId: String!) {
              staffBoardDetail(shopId: ${'$'}shopId, workId: ${'$'}workId, primaryId: ${'$'}primaryId) {
                staffInfo { image brandName staffHeight staffName }
                relatedWorks { workId primaryId staffName }
                singleItems { productId title }
              }
            }
        """
    }
}
