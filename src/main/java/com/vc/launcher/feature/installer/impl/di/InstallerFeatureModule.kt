// Stand-in: the definitions of this module are not part of these files, and nothing here
// resolves from it, so it declares none.
package com.vc.launcher.feature.installer.impl.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * This module has no definitions, so loading it adds nothing Koin could resolve.
 */
val installerFeatureModule: Module = module {}
