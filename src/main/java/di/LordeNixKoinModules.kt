package di

import com.vc.launcher.di.databaseModule
import com.vc.launcher.di.diskJvmModule
import com.vc.launcher.di.foundationJvmModule
import com.vc.launcher.feature.application_distribution.impl.di.applicationDistributionFeatureModule
import com.vc.launcher.feature.confirmation_dialog.impl.di.confirmationDialogFeatureModule
import com.vc.launcher.feature.downloads_directory_picker_dialog.impl.di.downloadsDirectoryPickerDialogFeatureModule
import com.vc.launcher.feature.installation_status.impl.di.installationStatusFeatureModule
import com.vc.launcher.feature.installer.impl.di.installerFeatureModule
import com.vc.launcher.feature.release_catalog.impl.di.releaseCatalogFeatureModule
import com.vc.launcher.feature.root.impl.di.rootFeatureModule
import com.vc.launcher.logic.di.logicModule
import com.vc.launcher.network.di.networkModule
import com.vc.launcher.storage.di.storageModule
import org.koin.core.module.Module

/**
 * All Koin modules of the launcher.
 */
fun lordeNixKoinModules(): List<Module> =
    listOf(
        appModule,
        databaseModule,
        diskJvmModule,
        foundationJvmModule,
        logicModule,
        networkModule,
        storageModule,
        rootFeatureModule,
        confirmationDialogFeatureModule,
        installationStatusFeatureModule,
        applicationDistributionFeatureModule,
        releaseCatalogFeatureModule,
        installerFeatureModule,
        downloadsDirectoryPickerDialogFeatureModule,
    )
