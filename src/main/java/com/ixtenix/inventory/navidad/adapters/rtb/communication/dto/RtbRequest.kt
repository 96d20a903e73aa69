/*
 * Holds an OpenRTB bid request as nullable, mutable fields, so Moshi's generated adapter can read
 * and write it and merge code can replace parts in place. The two mergeWith overloads pick a field
 * by enum: NodeType for object nodes, ListType for string sets. Each call assigns a new map or set
 * built from the current value, read as empty when null, and the inbound one.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * An OpenRTB bid request. The ads config may carry one (the inbound request) that is merged into
 * the one the device builds (the outbound request): object nodes key by key, lists as a union.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RtbRequest(
    var id: String? = null,
    var test: Int? = null,
    var maxExchangeTimeMillis: Int? = null,
    var app: Map<String, Any>? = null,
    var device: Map<String, Any>? = null,
    var extension: Map<String, Any>? = null,
    var impressions: List<Impression>? = null,
    var user: Map<String, Any>? = null,
    var regulations: Map<String, Any>? = null,
    var source: Map<String, Any>? = null,
    var site: Map<String, Any>? = null,
    var auctionType: Int? = null,
    var seatsWhiteList: Set<String>? = null,
    var seatsBlackList: Set<String>? = null,
    var allImpressions: Int? = null,
    var allowedCurrencies: Set<String>? = null,
    var languageWhiteList: Set<String>? = null,
    var blockedCategories: Set<String>? = null,
    var blockedAdvertisersByDomain: Set<String>? = null,
    var blockedApplications: Set<String>? = null,
) {
    /**
     * Each constant selects one map field; EXTENSIONS writes the field named extension.
     */
    enum class NodeType { APP, USER, SITE, SOURCE, DEVICE, REGULATIONS, EXTENSIONS }

    /**
     * Each constant selects one set field, for example W_SEAT writes seatsWhiteList and B_APP
     * writes blockedApplications.
     */
    enum class ListType { W_SEAT, B_SEAT, CUR, W_LANG, B_CAT, B_ADV, B_APP }

    /**
     * The inbound entries are added to the node; on a key in both, the inbound value wins. A null
     * inbound node changes nothing.
     */
    fun mergeWith(type: NodeType, inbound: Map<String, Any>?) {
        // Example: app {id=a, ver=1} merged with {ver=2, name=b} becomes {id=a, ver=2, name=b}; a
        // null app with the same inbound becomes {ver=2, name=b}.
        inbound ?: return
        when (type) {
            // Map plus builds a new map, so neither the old node nor the inbound map is changed.
            NodeType.APP -> app = app.orEmpty() + inbound
            NodeType.USER -> user = user.orEmpty() + inbound
            NodeType.SITE -> site = site.orEmpty() + inbound
            NodeType.SOURCE -> source = source.orEmpty() + inbound
            NodeType.DEVICE -> device = device.orEmpty() + inbound
            NodeType.REGULATIONS -> regulations = regulations.orEmpty() + inbound
            NodeType.EXTENSIONS -> extension = extension.orEmpty() + inbound
        }
    }

    /**
     * The list becomes the union of both; a null inbound list changes nothing.
     */
    fun mergeWith(type: ListType, inbound: Set<String>?) {
        inbound ?: return
        when (type) {
            // Set plus drops duplicates: {x, y} merged with {y, z} gives {x, y, z}.
            ListType.W_SEAT -> seatsWhiteList = seatsWhiteList.orEmpty() + inbound
            ListType.B_SEAT -> seatsBlackList = seatsBlackList.orEmpty() + inbound
            ListType.CUR -> allowedCurrencies = allowedCurrencies.orEmpty() + inbound
            ListType.W_LANG -> languageWhiteList = languageWhiteList.orEmpty() + inbound
            ListType.B_CAT -> blockedCategories = blockedCategories.orEmpty() + inbound
            ListType.B_ADV -> blockedAdvertisersByDomain = blockedAdvertisersByDomain.orEmpty() + inbound
            ListType.B_APP -> blockedApplications = blockedApplications.orEmpty() + inbound
        }
    }
}
