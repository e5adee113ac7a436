// Removed from app/ads2/ActionClickListener.kt: kinds 0 (obfuscated AtomicInteger dialog helper) and else (ad SDK param listener), library internals no app code constructs.
import dramerex.ce0

import java.util.concurrent.atomic.AtomicInteger

import params.ParamSdkListener

            0 -> ce0.a(target as AtomicInteger, dialog, which)

            else -> {
                // which is ignored; refresh always uses pendingValue.
                val paramSdkListener = target as ParamSdkListener
                paramSdkListener.refresh(paramSdkListener.pendingValue)
            }

