package us.pelvarex.lets4.lib.models

// Empty holder class for desugared library backports.
class `UpdateLocationRequest$$ExternalSyntheticBackport0`
