package status

/** Status source handed to HomeFragment by its host; HomeFragment only keeps it. */
interface StatusHolder
