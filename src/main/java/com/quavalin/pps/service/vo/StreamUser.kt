/*
 * Memberless class used as the user argument of CoreService methods.
 */
package com.quavalin.pps.service.vo

class StreamUser
