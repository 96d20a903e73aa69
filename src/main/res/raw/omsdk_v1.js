// Open Measurement service script stand-in: the renderer injects this into ad pages when OM is
// enabled; the real OM SDK script is not in this build.
window.omidBridge = window.omidBridge || {};
