// Stand-in for the Fabric Loader's mixin part: a Java agent that bootstraps sponge-mixin with the
// service below, adds every mod's mixin configs and hands each loaded class to Mixin's transformer.
@file:Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")

package net.fabricmc.loader

import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.launch.platform.container.IContainerHandle
import org.spongepowered.asm.logging.LoggerAdapterJava
import org.spongepowered.asm.mixin.MixinEnvironment.Phase
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*
import org.spongepowered.asm.util.IConsumer
import java.lang.instrument.ClassFileTransformer
import java.lang.instrument.Instrumentation
import java.security.ProtectionDomain

object MixinAgent {
	@JvmStatic
	fun premain(args: String?, instrumentation: Instrumentation) {
		MixinBootstrap.init()
		FabricLoader.mods.forEach { mod -> mod.getAsJsonArray("mixins")?.forEach { Mixins.addConfiguration(it.asString) } }
		val service = MixinService.getService() as GameMixinService
		service.phaseConsumer.accept(Phase.DEFAULT)
		val transformer = service.transformerFactory.createTransformer()
		instrumentation.addTransformer(object : ClassFileTransformer {
			override fun transform(loader: ClassLoader?, name: String, type: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray): ByteArray? {
				if (loader == null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")) return null
				// A class whose mixins fail to apply is only logged in this stub and then loads
				// unchanged; Fabric Loader stops the game with an error instead.
				return try {
					transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes)
				} catch (e: Throwable) {
					e.printStackTrace()
					null
				}
			}
		})
	}
}

class GameMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
	lateinit var phaseConsumer: IConsumer<Phase>
	val transformerFactory: IMixinTransformerFactory get() = getInternal(IMixinTransformerFactory::class.java)

	override fun getName() = "MaLiBind game"
	override fun isValid() = true
	override fun getClassProvider() = this
	override fun getBytecodeProvider() = this
	override fun getTransformerProvider(): ITransformerProvider? = null
	override fun getClassTracker(): IClassTracker? = null
	override fun getAuditTrail(): IMixinAuditTrail? = null
	override fun getPlatformAgents() = listOf(ClientAgent::class.java.name)
	override fun getPrimaryContainer() = ContainerHandleVirtual(name)
	override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)
	override fun createLogger(name: String) = LoggerAdapterJava(name)
	override fun wire(phase: Phase, phaseConsumer: IConsumer<Phase>) {
		super.wire(phase, phaseConsumer)
		this.phaseConsumer = phaseConsumer
	}

	override fun getClassPath() = arrayOf<java.net.URL>()
	override fun findClass(name: String): Class<*> = Class.forName(name)
	override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, ClassLoader.getSystemClassLoader())
	override fun findAgentClass(name: String, initialize: Boolean) = findClass(name, initialize)
	override fun getClassNode(name: String) = getClassNode(name, true)
	override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
	/**
	 * runTransformers is ignored in this stub and the node is read straight from the class file,
	 * whereas Fabric's Knot service hands Mixin the class after its own earlier transforms when
	 * the flag is true.
	 */
	override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) = ClassNode().also {
		val bytes = getResourceAsStream(name.replace('.', '/') + ".class") ?: throw ClassNotFoundException(name)
		bytes.use { stream -> ClassReader(stream).accept(it, readerFlags) }
	}
}

class ClientAgent : MixinPlatformAgentAbstract(), IMixinPlatformServiceAgent {
	override fun init() {}
	/**
	 * This stub always reports the client side; Fabric Loader reports the side of the environment
	 * it is running in.
	 */
	override fun getSideName() = "CLIENT"
	override fun getMixinContainers() = emptyList<IContainerHandle>()
}

class GlobalProperties : IGlobalPropertyService {
	private data class Key(val name: String) : IPropertyKey
	private val properties = HashMap<IPropertyKey, Any?>()

	override fun resolveKey(name: String): IPropertyKey = Key(name)
	@Suppress("UNCHECKED_CAST")
	override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
	override fun setProperty(key: IPropertyKey, value: Any?) { properties[key] = value }
	override fun <T> getProperty(key: IPropertyKey, defaultValue: T): T = getProperty(key) ?: defaultValue
	override fun getPropertyString(key: IPropertyKey, defaultValue: String) = getProperty<Any>(key)?.toString() ?: defaultValue
}
