/*
 * Each constant carries the string getTypeName() returns, for example "default".
 */
package com.quavalin.pps.service.vo

enum class CodecType(private val typeName: String) {
    H265("H265"),
    DEFAULT("default");

    fun getTypeName(): String = typeName
}
