package selsanix

import com.ixtenix.engine.inventory.InventoryBinding

/**
 * Adds no members of its own; it only lets the legacy implementation be injected apart from
 * SelsaNixBindingImpl.
 */
interface LegacySelsaNixManager : InventoryBinding.SelsaNixBinding
