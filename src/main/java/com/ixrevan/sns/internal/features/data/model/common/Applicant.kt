package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus

/** The applicant this session works on, with its review and the state of its steps. */
typealias Applicant = ApplicantWithIdDocsStatus

/** The applicant of an action's flow: the same model, read from the action's endpoint. */
typealias ActionApplicant = com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantActionStatus
