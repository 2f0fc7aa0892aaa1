package com.ralvanix.assist.data.net.model

/**
 * A request body with the encrypted metadata and session key of BaseRequestModelSecurity; the
 * payload is set with setData.
 */
class RequestModelSecurity : BaseRequestModelSecurity()
