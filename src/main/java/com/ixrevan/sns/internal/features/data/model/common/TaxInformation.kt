package com.ixrevan.sns.internal.features.data.model.common

/** One further tax number entry of the applicant's data. */
class TaxInformation
