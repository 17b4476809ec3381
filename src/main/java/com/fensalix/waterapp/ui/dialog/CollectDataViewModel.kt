package com.fensalix.waterapp.ui.dialog

import app.core.NetworkAwareViewModel

/**
 * The usage-report consent dialog's model; its choice goes to the report setting in arguments.
 */
class CollectDataViewModel : NetworkAwareViewModel()
