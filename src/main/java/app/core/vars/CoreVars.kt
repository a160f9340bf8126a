package app.core.vars

/** What a core repository is; Service is the HTTP interface its Retrofit instance creates. */
interface CoreVars {
    interface Service
}
