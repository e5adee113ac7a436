// Removed from app/ads2/PanelClickListener.kt: kinds 0-2 (GMA internals) no app code constructs.
import dramerex.ce0

import dramerex.jq1

import dramerex.mq1

import dramerex.oo1

import dramerex.ow0

import dramerex.po1

            0 -> ce0.a(target as ce0, extra as String, dialog, which)
            1 -> jq1.a(target as mq1, extra as ow0, dialog, which)
            2 -> oo1.a(target as po1, extra as ow0, dialog, which)

