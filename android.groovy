// Android build steps for Maven, run by gmavenplus in the initialize phase of pom.xml:
// 1. resolves the pom's dependencies together with the AARs of its never-active profile 'aar' (Maven alone cannot:
//    AndroidX POMs name AARs without <type>aar</type> and pin exact-version ranges), Gradle-like, and hands the result,
//    with each AAR replaced by its classes.jar, to every later mojo as the project's resolved artifacts;
// 2. links the manifest and all res/ folders with aapt into target/resources.ap_, writes R.java for the app and every
//    library package, and points Robolectric at both through com/android/tools/test_config.properties.
import org.apache.maven.RepositoryUtils
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactResolutionException
import org.eclipse.aether.util.graph.transformer.*
import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator
import org.eclipse.aether.util.version.GenericVersionScheme

def sys = session.container.lookup(RepositorySystem)
def rs = new DefaultRepositorySystemSession(session.repositorySession)
def repos = project.remoteProjectRepositories
def ga = { a -> "${a.groupId}:${a.artifactId}".toString() }
def version = { String v -> new GenericVersionScheme().parseVersion(v.replaceAll(/[\[\]()]/, '').tokenize(',')[0]) }

// Conflicts: the highest version wins, as in Gradle (Maven's nearest-wins fails on the exact-version ranges).
def highest = new ConflictResolver.VersionSelector() {
  void selectVersion(ConflictResolver.ConflictContext c) { c.winner = c.items.max { it.node.version } }
}
// Some POMs name an AAR with <type>aar</type>, others the same one without a type (jar): make them one.
def sameAar = { root, ctx ->
  def all = []; def walk; walk = { n -> if (!all.any { it.is(n) }) { all << n; n.children.each(walk) } }; walk(root)
  def aars = all.findAll { it.artifact?.extension == 'aar' }.collect { ga(it.artifact) } as Set
  all.findAll { it.artifact?.extension == 'jar' && ga(it.artifact) in aars }.each {
    it.artifact = new DefaultArtifact(it.artifact.groupId, it.artifact.artifactId, it.artifact.classifier, 'aar', it.artifact.version)
  }
  root
} as DependencyGraphTransformer
rs.dependencyGraphTransformer = new ChainedDependencyGraphTransformer(sameAar,
  new ConflictResolver(highest, new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()),
  new JavaDependencyContextRefiner())

def types = rs.artifactTypeRegistry
def declared = (project.dependencies + project.model.profiles.find { it.id == 'aar' }.dependencies)
  .collect { RepositoryUtils.toDependency(it, types).setScope(it.scope ?: 'compile') }
def managed = (project.dependencyManagement?.dependencies ?: []).collect { RepositoryUtils.toDependency(it, types) }
// Gradle publishes its version alignment (all of androidx.lifecycle at one version, ...) as <dependencyManagement> in
// each POM; Maven ignores that below the project. Apply it: collect again while a dependency's POM asks for a higher
// version of a module that is in the graph.
def constraints = [:], nodes
for (pass in 1..4) {
  nodes = new PreorderNodeListGenerator()
  sys.collectDependencies(rs, new CollectRequest(declared, managed + constraints.values().flatten(), repos)).root.accept(nodes)
  def winners = nodes.nodes.findAll { it.artifact }.collectEntries { [ga(it.artifact), it.artifact] }
  def raised = false
  winners.values().each { w ->
    sys.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(w, repos, null)).managedDependencies*.artifact.each { c ->
      def k = ga(c), have = winners[k]
      if (have && c.version && version(c.version) > version(have.version) && !(k in managed*.artifact.collect(ga))) {
        def v = c.version.replaceAll(/[\[\]()]/, '').tokenize(',')[0]
        if (!constraints[k] || version(v) > version(constraints[k][0].artifact.version)) {
          constraints[k] = ['jar', 'aar'].collect { new Dependency(new DefaultArtifact(c.groupId, c.artifactId, '', it, v), null) }
          raised = true
        }
      }
    }
  }
  if (!raised) break
}

// A Kotlin Multiplatform root (androidx.compose.ui:ui) stands for its Android or JVM variant (ui-android,
// collection-jvm): where that is in the graph, drop the root (its jar holds only metadata; an old Android-only version
// of it, like animation-core 1.2.1, would bring outdated copies of the classes) and give the variant the root's scope.
def byGa = nodes.nodes.findAll { it.dependency }.collectEntries { [ga(it.artifact), it] }
def rank = [compile: 0, provided: 1, runtime: 1, test: 2]
def kept = byGa.values().findAll { n ->
  def variant = byGa[ga(n.artifact) + '-android'] ?: byGa[ga(n.artifact) + '-jvm']
  if (!variant) return true
  def (s1, s2) = [variant.dependency.scope, n.dependency.scope]
  variant.scope = rank[s1] == rank[s2] && s1 != s2 ? 'compile' : [s1, s2].min { rank[it] }
  false
}

def jarHandler = new DefaultArtifactHandler('jar'); jarHandler.addedToClasspath = true
def libs = []   // unpacked AAR folders, in dependency order
def artifacts = new LinkedHashSet()
kept.each { n ->
  def a = n.artifact, resolved
  try { resolved = sys.resolveArtifact(rs, new ArtifactRequest(n)).artifact }
  catch (ArtifactResolutionException e) {  // an AAR named without <type>aar</type>, or a POM with no jar at all
    try {
      resolved = sys.resolveArtifact(rs, new ArtifactRequest(
        new DefaultArtifact(a.groupId, a.artifactId, a.classifier, 'aar', a.version), n.repositories, null)).artifact
    } catch (ArtifactResolutionException ignored) { log.info("android.groovy: no jar or aar for $a, skipped"); return }
  }
  def file = resolved.file
  if (resolved.extension == 'aar') {
    def dir = new File(project.build.directory, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
      new java.util.zip.ZipFile(file).withCloseable { zip ->
        zip.entries().findAll { !it.directory }.each { e ->
          def f = new File(dir, e.name); f.parentFile.mkdirs(); f.bytes = zip.getInputStream(e).bytes
        }
      }
      // aapt (v1) does not know the <id name=".."/> shorthand of newer AARs
      def res = new File(dir, 'res')
      if (res.directory) res.eachFileRecurse {
        if (it.name.endsWith('.xml')) it.text = it.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
      }
    }
    libs << dir
    file = new File(dir, 'classes.jar')
  }
  def ma = RepositoryUtils.toArtifact(resolved.setFile(file))
  ma.scope = n.dependency.scope
  if (resolved.extension == 'aar') ma.artifactHandler = jarHandler
  artifacts << ma
}
project.resolvedArtifacts = artifacts   // every later mojo's class path is built from these
new File(project.build.directory, 'dependencies.txt').text = artifacts.collect { "$it.id:$it.scope" }.sort().join('\n')
log.info("android.groovy: ${artifacts.size()} artifacts (${libs.size()} AARs), ${constraints.size()} raised by POM constraints")

// Resources. Link against the framework resources of android-all 14: Debian's framework-res.apk (Android 10) lacks
// the API 31+ resources that material3 names, and aapt (v1) cannot read the resources.arsc of android-all 15.
def gen = new File(project.build.directory, 'generated-sources/r'); gen.mkdirs()
def apk = new File(project.build.directory, 'resources.ap_')
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def resDirs = ([new File(project.basedir, 'src/main/res')] + libs.collect { new File(it, 'res') }).findAll { it.directory }
def packageOf = { File m -> (m.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } }
def appPackage = packageOf(manifest)
def packages = libs.collect { packageOf(new File(it, 'AndroidManifest.xml')) }.findAll { it && it != appPackage }.unique()
def framework = sys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(project.properties['aapt.framework']), repos, null)).artifact.file
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework, '-F', apk, '-J', gen,
           '--extra-packages', packages.join(':')] + resDirs.collectMany { ['-S', it] } +
          (new File(project.basedir, 'src/main/assets').with { it.directory ? ['-A', it] : [] })
def p
try { p = cmd*.toString().execute() } catch (IOException e) { throw new RuntimeException("aapt not found: apt-get install aapt", e) }
def err = new StringBuffer(); p.consumeProcessOutput(err, err)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)   // replacements for libraries that can't be had
project.addCompileSourceRoot(gen.path)   // R.java: javac (maven-compiler-plugin) compiles them, kotlinc reads them
// Robolectric finds manifest, resources and package through this file, as under the Android Gradle plugin.
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties'); config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
log.info("android.groovy: aapt linked ${resDirs.size()} res folders, R for ${packages.size() + 1} packages")
