/*
 * Gives Res five lookup maps, one each for drawables, strings, string arrays, plurals and fonts,
 * all keyed by String. Each map is built lazily on first access as an empty mutable map and
 * exposed only through the read-only Map type. No code in this file adds entries, so each map
 * reads as empty.
 */
package lordenix.desktopapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Because of by lazy, the map is created once, on the first read, in the default synchronized
 * mode, and every later read returns that same instance.
 */
@OptIn(InternalResourceApi::class)
public val Res.allDrawableResources: Map<String, DrawableResource> by
    lazy { mutableMapOf<String, DrawableResource>() }

@OptIn(InternalResourceApi::class)
public val Res.allStringResources: Map<String, StringResource> by
    lazy { mutableMapOf<String, StringResource>() }

@OptIn(InternalResourceApi::class)
public val Res.allStringArrayResources: Map<String, StringArrayResource> by
    lazy { mutableMapOf<String, StringArrayResource>() }

@OptIn(InternalResourceApi::class)
public val Res.allPluralStringResources: Map<String, PluralStringResource> by
    lazy { mutableMapOf<String, PluralStringResource>() }

@OptIn(InternalResourceApi::class)
public val Res.allFontResources: Map<String, FontResource> by
    lazy { mutableMapOf<String, FontResource>() }
