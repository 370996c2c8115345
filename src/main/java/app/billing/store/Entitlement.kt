package app.billing.store

sealed class Entitlement {
    var level = 1
}
