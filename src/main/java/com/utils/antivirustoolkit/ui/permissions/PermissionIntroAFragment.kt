package com.utils.antivirustoolkit.ui.permissions

import com.utils.antivirustoolkit.R

/** The permission intro shown in demo mode, variant A (permissionIntroAFragment); ActionDispatcher 6 reports its grant. */
class PermissionIntroAFragment : PermissionRequestFragment(R.layout.fragment_permission_intro_a, 6)
