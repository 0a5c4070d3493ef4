package com.utils.antivirustoolkit.data.models

/** Body of the assessment request: {"token": "<reCAPTCHA token>"}. */
data class AssessmentRequest(val token: String)
