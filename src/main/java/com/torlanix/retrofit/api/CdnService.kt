package com.torlanix.retrofit.api

/** Files the shop publishes on its CDN (AppSettingsResult.cdnDomain); the start path calls none of them yet. */
interface CdnService
